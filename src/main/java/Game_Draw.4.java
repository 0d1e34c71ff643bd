import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// Drawing routines for the splash screens, the cutscene, the menus and the info and high score panels.
public class Game_Draw extends Device{
	
	public byte menu [] = new byte [34];
	public int LoopMode = 0; //Main game control mode
	public int MenuTimer; 
	public int SoundOnOff = 1;	
	public byte highscores[] = new byte [220];


	private DeviceImage TitlePic = null;
	private DeviceImage PubPic = null;
	private DeviceImage DevPic = new DeviceImage(1024*64+10);
	private DeviceImage DevPic2 = null;
	private DeviceImage MenuPic = null;
	int n;

	private DeviceImage CSPic1;
	private DeviceImage CSPic2;
	private DeviceImage CSPic3;
	private int ScnWidth;
	private int ScnHeight;
	int FlagVal;

	private DeviceImage Font;
	int drawY;

	int []cheatactive = {0,0,0,0,0,0};
	private DeviceImage brandImage = new DeviceImage();
	private DeviceImage demoSplashImage;
	Graphics G;
	int ink = 0;
	int SoundAvailable = 2;//Sound Mode Supported: 0-None 1-Mono 2-Poly 3-Both
	/**
	 * Each of these attributes must be in the descriptor: the draw methods call equals on them
	 * with no null check.
	 */
	public String	multiLang = ((MIDlet)Shell.sInstance).getAppProperty("ms-multiLang");
	public String upsell = ((MIDlet)Shell.sInstance).getAppProperty("ms-upSell");
	public String demoMode = ((MIDlet)Shell.sInstance).getAppProperty("ms-demoMode");
	public String vodaDemo = ((MIDlet)Shell.sInstance).getAppProperty("ms-vodaDemo");
	int incLang = 0;
	int incUpsell = 0;
	int incDemo = 0;

	public int [] cslist;
	int csnum = 1;

	byte picflags[] ={0,4,0,0,0,0,0,0,0,1,1,1,1,2,2,2,2,2,1,2,2,2,2,3,3,3,1};
	int slidexoff = 0;
	int slideyoff = 0;
	int lastxprint;
	String [] stringlist = new String[50];
	int numstrings;

	int teletype;
	int telemax;
	int toosoon;

	int ringval = 0;

	int o;
	int boxh;
	int lefttodraw = 0;

	int cshigh;
	int panhigh;
	int menuFix = 0;

	int lineshown;
	int maxlines;

	int textheading;
	int hsx;
	int hsy;

	int ilang;
	int lasthiscore = -1;
	public static String[] localText;

	private void Clr (int r,int g,int b)
	{

		//Blank and clip screen
		G.setColor(r,g,b);
		// Resets the clip to the full screen so the fill is not limited by an earlier clip.
		G.setClip(0,0,ScnWidth,ScnHeight);
		G.fillRect(0,0,ScnWidth,ScnHeight);

	}

	private void Cls (int qs)
	{

		FlagVal ++;

		Clr (66,150,253);
		if (qs==1)
		{
			MenuPic.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);
			drawY = 3;
		}
		drawY = 3;
		// drawY always ends at 33, whatever qs is.
		drawY+=30;

	}

	private void DrawThirdSplash()
	{

		if (TitlePic==null) return;

		FlagVal ++;

		Clr (66,150,253);

		TitlePic.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);

		if (	 (highscores[28]==2) 
				   && (highscores[29]==2)
				   && (highscores[30]==2) )
		{
		}
		//Enter text
		if ( (FlagVal&4) ==0)
		{
			ClivePrint( 3,( (ScnHeight*80)/100),localText[32],1);
			ClivePrint( 3,( (ScnHeight*80)/100)+9,localText[33],1);

		}
		ink = 0;
		teletype = 0;
		telemax = 9999;
		tinyprint(1,ScnHeight-10,";NOVAPLAY",0);
		if ((demoMode.equals("1") || demoMode.equals("2")))
		{
			// Right-aligns the text by estimating its width. For a 4-character string: 5*7-2*3 =
			// 29, so x = ScnWidth-29.
			tinyprint(ScnWidth-(localText[178].length()+1)*7+(localText[178].length()-2)*3,5,localText[178],0);
		}		
	}

	private void DrawSecondSplash()
	{
		if (PubPic!=null)
		{
			Clr (0,0,0);

			PubPic.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);
			// The picture is drawn once and the reference dropped. Later frames skip Clr and only
			// repaint the loading bar over the picture already on screen.
			PubPic = null;
		}

		// The fill starts at 75 here, 40 on the first splash and 110 on DevPic2's splash, on a 110
		// px track. For MenuTimer 80 this gives 75-10 = 65 px.
		DrawLoadingBar(75-MenuTimer/8);
	}

	private void DrawSecondSplashB()
	{
		if (DevPic2!=null)
		{
			Clr (255,255,255);

			DevPic2.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);
			DevPic2 = null;
		}
		DrawLoadingBar(110-MenuTimer/8);
	}

	private void DrawFirstSplash()
	{
		if (DevPic!=null)
		{
			Clr (255,255,255);

			DevPic.drawImage( G,(ScnWidth>>1),(ScnHeight>>1),Graphics.VCENTER | Graphics.HCENTER);
			DevPic = null;
		}
		DrawLoadingBar(40-MenuTimer/8);
	}

	private void DrawLoadingBar(int t)
	{
		G.setClip(0,0,ScnWidth,ScnHeight);
		G.setColor(0,0,100);
		G.fillRect(	(ScnWidth>>1)-55,ScnHeight-5,112,4);	
		G.setColor(63,40,127);
		G.fillRect(	(ScnWidth>>1)-54,ScnHeight-4,110,2);
		G.setColor(0xEF,0x90,0x10);
		G.fillRect(	(ScnWidth>>1)-54,ScnHeight-4,t,2);
	}

	private void Mad (boolean is_selected, String text)
	{

		o = 0;

		if (is_selected)
		{

			//Option selected code
			{
				ClivePrint( o,drawY,text,1);

				//Draw highlight marker beside the text
				int ibyte = (ringval&3);
				// Cycles through four marker frames (113 to 116) as ringval changes. The marker
				// sits left of the text, using lastxprint from ClivePrint.
				int frames = (113+	ibyte);
				FBlit(Font,lastxprint-7-(	super.framelist[(frames<<2)]>>1)+1,slideyoff+drawY,frames);
			}
		}
		else
		{
			//Render option text
			ClivePrint( o,drawY,text,1);
		}
		drawY+=12;

	}

	private void Tad (String str)
	{

		ClivePrint( 0,drawY,str,1);

		drawY+=12;
	}

	private void Gap ()
	{

		drawY+=3;
	}

	void bluebox(int boxhin)
	{
		// drawY is computed from boxh before boxh takes the new height, so the box is centred on
		// the height left by the previous bluebox call; this overrides any drawY the caller set.
		drawY = (ScnHeight-9-boxh)>>1;
		boxh= boxhin;


		int ible=2;

		int iba = ible<<1;

		int ibx = ible;
		ibx +=slidexoff;
		//Box Y
		int iby = slideyoff;
		iby +=drawY;

		iby-=3;

		int ibxl = ScnWidth-iba-10;
		boxh-=19;
		iby --;
		boxh+=6;

		lefttodraw = 0;

		// The outer box starts 2 px in and is ScnWidth-4 wide. For boxhin 99, boxh becomes 86, the
		// outer box is 109 high and the inner one starts 17 px lower.
		outbox(ibx,iby,	10+ibxl,	boxh+17+6	,242,231,105,255,255,255);
		inbox(ibx+5,(iby+17)	,ibxl-1,boxh,186,177,80,255,255,255);
	}

	private void DrawMainMenu()
	{

		

		Cls (1);
		//Yellow box
		drawY = 15;

		if (upsell.equals("1")||upsell.equals("2"))	{
			incUpsell = 1;
			drawY-=5;
		}

		if (demoMode.equals("1"))	{
			menuFix = 1;
		}

		if (demoMode.equals("2"))	{
			incDemo = 1;
			menuFix = 2;
			drawY-=5;
		}
		// Each menu row is 12 px, so with no extras this is 18+6*12 = 90.
		bluebox(18+(6+cheatactive[0]+incUpsell+incDemo)*12);

		//Main menu heading
		Tad (localText[1]);

		Gap ();
		if (demoMode.equals("1"))	{
			Mad (menu [2] == 0,  localText[187]);
		}
		else if (demoMode.equals("2"))	{
			Mad (menu [2] == 0,  localText[185]);
			Mad (menu [2] == 1,  localText[187]);
		}

		// Row indices shift by incUpsell and incDemo, so the menu[2] values that the input code
		// tests must shift the same way.
		if (incUpsell==1)	Mad (menu [2] == 0+menuFix, localText[197]);
		if (demoMode.equals("0"))  Mad (menu [2] ==0+incUpsell,  localText[2]);
		Mad (menu [2] == 1+incUpsell+incDemo,  localText[3]);
		Mad (menu [2] == 2+incUpsell+incDemo,  localText[4]);//Options
		Mad (menu [2] == 3+incUpsell+incDemo,  localText[5]);
		Mad (menu [2] == 4+incUpsell+incDemo,  localText[6]);
		Gap ();
		if (demoMode.equals("1") || demoMode.equals("2"))	{
			Mad (menu [2] == 5+incUpsell+incDemo,  localText[179]);
		} else {
			Mad (menu [2] == 5+incUpsell+incDemo,  localText[7]);
		}
	}

	private void DrawCutscene()
	{

		

		Cls (0);
		// FlagVal goes up twice per frame here (once in Cls), so the arrows blink twice as fast as
		// on other screens.
		FlagVal ++;

		cshigh = 70;
		drawY = cshigh+11;

		// cslist holds five entries per cutscene; only the first three are picture ids, and id 0
		// draws nothing.
		int ipos = csnum*5;
		G.setClip(0,0,ScnWidth,ScnHeight);
		DoCS(CSPic1,cslist[ipos]);
		DoCS(CSPic2,cslist[ipos+1]);
		DoCS(CSPic3,cslist[ipos+2]);

		panhigh = ScnHeight-cshigh;
		//Draw border and panel
		G.setColor(16,52,123);

		G.fillRect(0,cshigh,ScnWidth,panhigh);

		panhigh-=13;
		// Rows are 10 px apart. For ScnHeight 208: panhigh 138, then 125, so (125-22)/10 = 10
		// lines. lineshown+maxlines must stay within the 50 entries of stringlist.
		maxlines = (panhigh-22)/10;

		G.setColor(255,155,0);
		G.fillRect(1,cshigh+1,ScnWidth-2,panhigh-2);

		outline(1,cshigh+1,ScnWidth-2,panhigh-2,255,255,150,209,125,0	);
		outline(7,cshigh+6+1,ScnWidth-14,panhigh-14,209,125,0,255,255,	150);

		if ( (FlagVal&4) ==0)
		{
			if (lineshown>0)	Blit(Font,((ScnWidth-5)>>1),cshigh+2,5,3,0,0);
			// The down arrow shows only while more strings remain below the last visible line.
			if (lineshown+maxlines<=numstrings)	Blit(Font,((ScnWidth-5)>>1),cshigh+panhigh-5,5,3,0,2);
		}


		teletype = 0;
		toosoon = 0;

		for (n = 0;n<maxlines;n++)
		{

			tinyprint(9,drawY,stringlist[n+lineshown],0);
			drawY+=10;

		}
		// Counts up each frame until it reaches 9999, the value other screens set directly.
		if (telemax<9999) {
			telemax++;
		}
	}


	private void DoCS(DeviceImage dopic, int ifx)
	{

		if (ifx==0) {
			return;
		}

		// picflags picks the placement: 0 top-left, 1 and 2 bottom-left or bottom-right above the
		// panel, 3 centred in the picture area, 4 centred just above the text panel.
		byte doit = picflags[ifx];
		if (doit==0) {
			//Normal
			dopic.drawImage( G,0,0,Graphics.TOP | Graphics.LEFT);
		}

		if (doit==1) {
			dopic.drawImage( G,4,cshigh,Graphics.BOTTOM | Graphics.LEFT);
		}

		if (doit==2) {
			dopic.drawImage( G,ScnWidth-4,cshigh,Graphics.BOTTOM | Graphics.RIGHT);
		}

		if (doit==3) {
			dopic.drawImage( G,(ScnWidth/2),cshigh/2,Graphics.VCENTER | Graphics.HCENTER);
		}

		if (doit==4) {
			int texty = ScnHeight-panhigh;
			texty-=13;
			dopic.drawImage( G,(ScnWidth/2),texty,Graphics.BOTTOM | Graphics.HCENTER);
		}

	}

	private void DrawFin()
	{

		

		//Blank screen
		Cls (0);

		int ipos = csnum*5;
		// Only the first of the cutscene's pictures is drawn.
		DoCS(CSPic1,cslist[ipos]);

	}

	private void DrawOptions()
	{

		

		Cls (1);
		drawY = 15;
		int incSnd = 0;

		// Mono or poly alone gives one sound row; both gives two.
		if (SoundAvailable==1||SoundAvailable==2) incSnd =1;
		if (SoundAvailable==3) incSnd = 2;

		int inclangpic = 0;
		if (multiLang.equals("1")) {
			incLang = 1;
		}

		bluebox(3+(2+incSnd+inclangpic+incLang)*12);

		Tad (localText[4]);

		//Sound menu option
		Gap ();
		if (SoundAvailable!=0)
		{
			if (SoundAvailable==1)
			{
				// In mono mode a row appears only for SoundOnOff 0 or 1; in poly mode only for 0
				// or 2.
				if (SoundOnOff==0)Mad (menu [15] == 0,  localText[58]);
				else
					if (SoundOnOff==1)		Mad (menu [15] == 0,  localText[57]);
			}
			else
				if (SoundAvailable==2)
				{
					if (SoundOnOff==0)Mad (menu [15] == 0,  localText[56]);
					else
						if (SoundOnOff==2)Mad (menu [15] == 0,  localText[55]);

				}	
				else
				{
					if (SoundOnOff==0)
					{
						Mad (menu [15] == 0,  localText[58]);
						Mad (menu [15] == 1,  localText[56]);
					}
					else
						if (SoundOnOff==1)	
						{
							Mad (menu [15] == 0,  localText[57]);	
							Mad (menu [15] == 1,  localText[56]);

						}
						else
						{
							Mad (menu [15] == 0,  localText[58]);	
							Mad (menu [15] == 1,  localText[55]);
						}								

				}
		}


		if (incLang==1)		Mad (menu [15] == 0+incSnd, localText[18]);
		Mad (menu [15] == 0+incSnd+incLang,  localText[50]);
	}

	private void DrawHighScores()
	{

		Cls (1);

		drawY = 18;
		bluebox(99);


		Tad(localText[54]);


		Gap();

		if ( (FlagVal&4) ==0)
		{
			if (hsy>0)	{
				Blit(Font,slidexoff+((ScnWidth-5)>>1),slideyoff+drawY-1,5,3,0,0);
			}
			if (hsy<6)	{
				// Sets of three entries from offset 10. The down arrow appears only if the next
				// row holds data. hsy runs 0 to 6 and hsx 0 to 2.
				if (highscores[10+hsy*3+hsx+3]!=0)	Blit(Font,slidexoff+((ScnWidth-5)>>1),slideyoff+drawY+boxh-5,5,3,0,2);
			}

			if (hsx>0)	{
				Blit(Font,slidexoff+15,slideyoff+drawY+33,3,5,0,0);
			}
			if (hsx<2)
			{
				if (highscores[10+hsy*3+hsx+1]!=0)	Blit(Font,slidexoff+ScnWidth-22,slideyoff+drawY+33,3,5,2,0);
			}
		}
		Gap ();
		Tad(localText[61+hsy]);
		Tad(localText[34]);
		Tad("ACT "+(hsx+1));
		Gap();
		
		for (int ity = 0;ity<3;ity++)	{
			int ippos = hsy*9 + hsx*3;
			ippos+=ity;
			// The newest entry (lasthiscore) blinks. The other rows always print.
			if ((lasthiscore!=ippos) || ((FlagVal&4)==0))	{
			int getscore = getscore(hsx+hsy*3,ity);

			int ijnd = 3;
			if (getscore<0) {

				int ifm = 0;
				if (getscore==	-200 ) {
					ifm = 1;
				}
				if (getscore	==-100 ) ifm = 2;
				// Negative stored scores are shown as positive.
				getscore =-getscore;
			}

			ClivePrint( 0,drawY,""+(ity+1 )+" "	+	getscore,1);
			}		drawY+=12;
		}
	}

	private void DrawLangMenu()
	{

		if (multiLang.equals("lang.dat")) {
			return;
		}
		

		int iflag = 0;
		// Until ilang is above zero, the heading is a fixed string rather than localText.
		if (ilang>0)
			iflag = 1;

		Cls (iflag);

		drawY = 10;
		bluebox(93);

		if (iflag ==1)   Tad(localText[18]);
		else Tad(	"LANGUAGE");

		Gap ();

		Mad (menu [3] == 0,  "ENGLISH");

		Mad (menu [3] == 1,  "FRANkCAIS");

		Mad (menu [3] == 2,  "ITALIANO");

		Mad (menu [3] == 3,  "DEUTSCH");

		Mad (menu [3] == 4,  "ESPANfOL");

		Mad (menu [3] == 5,  "PORTUGUEhS");

	}

	private void DrawDelRecords()
	{

		

		Cls (1);

		drawY = 20;
		bluebox(93);

		Tad(localText[50]+localText[28]	);

		Gap ();

		Tad(localText[51]);

		Tad(localText[52]);

		Tad(localText[53]);
		Gap ();

		Gap ();
		//Options
		Mad (menu [21] == 0,  localText[25]);

		Gap();
		Mad (menu [21] == 1,  localText[24]);

	}

	private void DrawSoundMenu()
	{

		

		Cls (0);
		drawY = 20;


		bluebox(39);

		Tad(localText[15]);


		Gap ();
		Mad (menu [17] == 0,  localText[25]);

		Mad (menu [17] == 1,  localText[24]);

	}

	private void DrawInterrupted()
	{

		

		Cls (0);

		Tad(localText[26]);
		Gap ();
		Gap ();
		Gap ();
		Tad(localText[27]);
	}

	private void DrawExitConfirm()
	{

		

		Cls (1);
		drawY = 20;

		Gap ();
		Gap ();

		bluebox(72);


		Tad(localText[22]+localText[28]	);

		Gap ();

		Tad(localText[29]);

		Gap ();
		Gap ();
		//Options
		Mad (menu [8] == 0,  localText[25]);

		Gap();
		Mad (menu [8] == 1,  localText[24]);

	}

	private void DrawConfirmMain()
	{

		

		Cls (1);
		drawY = 20;

		Gap ();
		Gap ();

		bluebox(72);

		if (demoMode.equals("1") || demoMode.equals("2"))	{
			Tad(localText[188]+localText[28]	);
		} else {
			Tad(localText[1]+localText[28]	);
		}
		Gap ();

		Tad(localText[29]);

		Gap ();
		Gap ();
		//Options
		Mad (menu [26] == 0,  localText[25]);

		Gap();
		Mad (menu [26] == 1,  localText[24]);

	}

	private void DrawPausescreen()
	{

		Cls (1);
		drawY = 20;
		int incSnd = 0;

		if (SoundAvailable==1||SoundAvailable==2) incSnd =1;
		if (SoundAvailable==3) incSnd = 2;


		bluebox(6+(5+incSnd)*12);

		Tad (localText[26]);

		Gap ();
		Mad (menu [13] == 0,  localText[27]);
		Mad (menu [13] == 1,  localText[20]);

		//Sound menu option
		if (SoundAvailable!=0)
		{
			if (SoundAvailable==1)
			{
				if (SoundOnOff==0)Mad (menu [13] == 2,  localText[58]);
				else
					if (SoundOnOff==1)		Mad (menu [13] == 2,  localText[57]);
			}
			else
				if (SoundAvailable==2)
				{
					if (SoundOnOff==0)Mad (menu [13] == 2,  localText[56]);
					else
						if (SoundOnOff==2)Mad (menu [13] == 2,  localText[55]);

				}	
				else
				{
					if (SoundOnOff==0)
					{
						Mad (menu [13] == 2,  localText[58]);
						Mad (menu [13] == 3,  localText[56]);
					}
					else
						if (SoundOnOff==1)	
						{
							Mad (menu [13] == 2,  localText[57]);	
							Mad (menu [13] == 3,  localText[56]);

						}
						else
						{
							Mad (menu [13] == 2,  localText[58]);	
							Mad (menu [13] == 3,  localText[55]);
						}								



				}
		}

		// The rows after the sound rows move down by incSnd so their menu[13] values stay in
		// order.
		Mad (menu [13] == 2+incSnd,  localText[5]);
		if (demoMode.equals("1")||demoMode.equals("2"))	{
			Mad (menu [13] == 3+incSnd,  localText[188]);
		} else {
			Mad (menu [13] == 3+incSnd,  localText[1]);
		}
	}

	private void DrawInfo()
	{
		boxh = 0;
		// LoopMode 33 draws the text full screen with no box or heading.
		if (LoopMode==33)	{
			Cls (0);
			boxh =ScnHeight-10;
		} 
		else	{
			Cls (1);
			boxh = ScnHeight-40;
		}
		drawY = 20;

		boxh-=12;  
		// Caps the box so the text area does not grow past 205 px on tall screens.
		if (boxh>205)	{
			boxh=205;
		}
		//Yellow box
		if (LoopMode!=33)
		{
			bluebox(boxh+0);

			Tad(localText[textheading]);

		}
		Gap ();
		// For ScnHeight 208 outside mode 33: boxh 156, so (156-22)/10 = 13 lines.
		maxlines = (boxh-22)/10;

		if (slideyoff==0 && slideyoff==0)
		{
			if ( (FlagVal&4) ==0)
			{
				if (lineshown>0)	Blit(Font,(ScnWidth-10)>>1,drawY-1,5,3,0,0);
				if (lineshown+maxlines<=numstrings)	Blit(Font,(ScnWidth-10)>>1,drawY+boxh-6,5,3,0,2);
			}	
		}
		drawY+=6;
		//Go through and display all the lines
		teletype = 0;
		telemax = 9999;
		for (n = 0;n<maxlines;n++)
		{
			//Set offset
			if (LoopMode==33)		{
				tinyprint(15,drawY,stringlist[n+lineshown],0);				} else {
					tinyprint(20,drawY,stringlist[n+lineshown],0);			}
				drawY+=10;					
		}


	}

	private void DrawLaunch()
	{

		Cls (1);
		drawY = 20;

		Gap ();
		Gap ();

		bluebox(60);


		Tad(localText[201]+localText[28]	);

		Gap ();
		Gap ();
		//Options
		Mad (menu [28] == 0,  localText[25]);

		Gap();
		Mad (menu [28] == 1,  localText[24]);

	}

	private void DrawRotation()
	{

		//Blank screen
		Clr (255,255,255);
		// Any exception is ignored, leaving a plain white screen.
		try { brandImage.drawImage(G,ScnWidth>>1,ScnHeight>>1,Graphics.VCENTER | Graphics.HCENTER); }
		catch(Exception ex) { }

	}


	private void DrawDemoStart()
	{


		if (vodaDemo.equals("1")) {

			Clr (0xF7,0x00,0x00);
			drawY = 20;
			if (demoSplashImage!=null) {
				demoSplashImage.drawImage(G,ScnWidth>>1,10,Graphics.TOP | Graphics.HCENTER);
			}
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Tad(localText[0]);
			Tad(localText[178]);
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			// Prints "60".
			Tad(""+(60000/1000));
			Tad(localText[193]);
			Tad(localText[194]);

		} else {

			Cls (1);
			drawY = 20;

			Gap ();
			Gap ();

			bluebox(60);


			Tad(localText[178]);

			Gap ();
			Gap ();

			Tad(""+(60000/1000));

			Tad(localText[193]);

			Tad(localText[194]);			

		}

	}
	private void DrawDemoEnd()
	{


		if (vodaDemo.equals("1")) {

			Clr (0xF7,0x00,0x00);
			drawY = 20;
			if (demoSplashImage!=null) {
				demoSplashImage.drawImage(G,ScnWidth>>1,10,Graphics.TOP | Graphics.HCENTER);
			}
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Tad(localText[0]);
			Tad(localText[189]);
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Gap ();
			Tad(localText[185]);

			Tad(localText[195]);
			Tad(localText[196]);

		} else {

			DrawInfo();

		}

	}

}
