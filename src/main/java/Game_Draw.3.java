import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Game_Draw extends Device
{
	public static Game_Draw frame;
	Graphics g_in;

	DeviceImage ibuff = new DeviceImage();
	Graphics gbuff;

	//pictures pop here as we need them
	private DeviceImage TitlePic = null; //title bg
	private DeviceImage DiamondPic = null; //diamonds
	private DeviceImage MenuPic = null; //menu sprites
	private DeviceImage ZsPic = null; //zone select
	int n; //loop counter
	private DeviceImage SpritePic; //sprites
	private DeviceImage StripPic; //lettering
	private DeviceImage TilesPic;
	private DeviceImage EdgePic;
	private DeviceImage CSPic1, CSPic2, CSPic3; //cutscene pics
	private DeviceImage BlockPic; //level tiles
	private DeviceImage ExtrasPic;
	private DeviceImage staticBG; //static back ground pic    

	private int ScnWidth, ScnHeight;
	private DeviceImage Font;

    public int LoopMode = 0;
    public boolean PreviousMenu = false;
    public boolean PreviousLevel = false;
    public int LoopModeWanted = 3;
    public int FirstFrame = 1;
    public int MenuTimer;
    public int SoundOnOff = 1;
    public int VibraOnOff = 0;
    /**
     * Bytes 0, 1 and 3 hold sound, vibration and language; see the load step in paint.
     */
    public byte[] highscores = new byte[220]; //scores and settings

    static int language = 0;

	boolean StartSoundPlayed = true;
		
	private boolean SkipRotation = false;
		
    private DeviceImage demoSplashImage;

    int sk1, sk2; //softkey icons
    Graphics G;
    int ink = 0;
    
    int gzone;
    int scrolly;
  
    int olay;
	
	private DeviceImage PausePic;
		
	int SoundAvailable = 2;

	public String multiLang = ((MIDlet) Shell.sInstance).getAppProperty("ms-multiLang");
	public String vodaDemo = ((MIDlet) Shell.sInstance).getAppProperty("ms-vodaDemo");
	
    int skflip = 0;
    
    DeviceImage TimerPic; //hour glass

    int delayedrequest = 2;
    
    public int[] cslist;
    int csnum = 1;

    int slidex = 0;
    int slidey = 0;
    int slidexoff = 0;
    int slideyoff = 0;
    
    //translated softkey icon values
    int SKptrs[] =
    { 21, 9, 11, 10, 12, 14, 13, 7, 190, 192, 191 };
    
    int SplashCount = 0;

    int lastxprint;
    
    //pixel offsets for alphabet print
    int coff[] = new int[55];

    int teletype;
    int telemax;
    int toosoon;
    
    int ringval = 0;

    int mo; //scroll offset for background tiles
    int h; //process pass counter

    public static String[] localText;

	//draw small text
	private void ClivePrint(int x, int y, String string, int mode)
	{
		int len = string.length();
      
		char lets[] = string.toCharArray();
      
		int mlen = 0;
      
		for (int l = 0; l < len; l++)
		{
			// Fixed 7-pixel cells; 'I' and '!' are 2 narrower and a space is 3 wide. Characters
			// from 'f' up take no width.
			if (lets[l] < 'f')
				mlen += 7;
			if (lets[l] == 'I')
				mlen -= 2;
			if (lets[l] == '!')
				mlen -= 2;
			if (lets[l] == ' ')
				mlen -= 4;
		}
      
		// Modes: 1 and 3 centre on the screen plus x, 2 right-aligns x from the right edge, 4
		// centres on x, and any other mode is left-aligned at x.
		if (mode == 1)
			x += ((ScnWidth - mlen) >> 1);      
		if (mode == 2)
			x = ScnWidth - 1 - x - mlen;      
		if (mode == 3)
			x += ((ScnWidth - mlen) >> 1);
		if (mode == 4)
			x -= (mlen >> 1);      
		x += slidexoff;
		y += slideyoff;
		lastxprint = x;
		// A string holding a newline ignores x, y and mode: both halves are centred at drawY, and
		// drawY advances 12 per break. The second half is printed recursively, so later newlines
		// split again.
		for (int l = 0; l < len; l++)
			if (lets[l] == '\n')
			{
				String s1 = "";
				String s2 = "";
				for (int l2 = 0; l2 < l; l2++)
					s1 += lets[l2];
				for (int l2 = l + 1; l2 < len; l2++)
					s2 += lets[l2];
				ClivePrint(0, drawY, s1, 1); 
				drawY += 12;
				ClivePrint(0, drawY, s2, 1); 
				return;
			}    
		for (int l = 0; l < len; l++)
		{         
			int l2 = lets[l];
			if (l2 > 32)
			{
				// Glyph index is c - 41, less 5 more above 'I', then rows of 28 on a 7-pixel grid.
				// Example: 'A' gives column 19 (x - 133) in the first row; 'Z' gives column 16 in
				// the second row, 9 pixels lower.
				if (l2 < 'f')
				{
					l2++;
					l2 -= 14;
					if (l2 > 49)
						l2 -= 5;
                    int loff = ink;
                    l2 -= 28;
                    if (l2 >= 28)
                    {
						l2 -= 28;                         
		 				loff += 9;
					}   
                    G.setClip(x, y, 7, 9);
                    Font.drawImage(G, x - (7 * l2), y - loff, Graphics.LEFT | Graphics.TOP);
				}                   
				else
				{
					if (l2 != 'k')
						x -= 7;
					if (l2 == 'f')
						Blit(Font, x + 1, y - 4, 6, 4, 196, 0 + ink);
					if (l2 == 'g')
						Blit(Font, x + 1, y - 2, 5, 3, 196, 5 + ink);
					if (l2 == 'h')
						Blit(Font, x + 1, y - 4, 5, 4, 196, 9 + ink);
					if (l2 == 'i')
						Blit(Font, x + 2, y - 3, 4, 4, 196, 14 + ink);
					if (l2 == 'j')
						Blit(Font, x, y - 2, 4, 4, 201, 14 + ink);
					if (l2 == 'k')
						Blit(Font, x + 2, (y + 9) - 1, 4, 5, 201, 8 + ink);
				}
			}
			// A space draws nothing; -4 then +7 gives a 3-pixel advance, matching the width
			// measure above.
			if (l2 == ' ')
				x -= 4;
			if (l2 != 'k')
				x += 7;
			if (lets[l] == 'I')
				x -= 2;
		}
	}

    private int tinywid(String string)
    {
       // Proportional width: codes from 'A' up are shifted down by 5 before the props lookup, and
       // each glyph adds a 1-pixel gap. Marks from 'f' up add nothing.
       int stop = string.length();
        char lets[] = string.toCharArray();
        
        int w = 0;
        for(int l = 0; l < stop; l++)
        {
            if(lets[l] < 'f')
            {
                int l2 = lets[l];
                if(l2 >= 'A')
                    l2 -= 5;
                w += props[l2 - 32];
                w++;
            }
        }
        return w;
    }

    //align: 1=centre, 2=right, 3=centre offset, 4=centred on x
    private void tinyprint(int x, int y, String string, int mode)
    {
        int wid = 0;
        int stop = string.length();
        char lets[] = string.toCharArray();

        int w = 0;

        for(int l = 0; l < stop; l++)
        {
            if(lets[l] < 'f')
            {
                int l2 = lets[l];
                if(l2 >= 'A')
                    l2 -= 5;
                w += props[l2 - 32];
                w++;
            }
        }

        // Drop the trailing space's width so a final space does not shift aligned text; props[0]
        // is the space entry.
        if(stop > 1 && lets[stop - 1] == 32)
            w -= props[0];
        if(mode == 1)
            x += ScnWidth - w >> 1;
        if(mode == 2)
            x = ScnWidth - 1 - x - w;
        if(mode == 3)
            x += ScnWidth - w >> 1;
        if(mode == 4)
            x -= w >> 1;
        x += slidexoff;
        y += slideyoff;
        for(int l = 0; l < stop; l++)
        {
            if(lets[l] < 'f') // standard text
            {
                // Typewriter reveal: drawing stops once teletype reaches telemax, and toosoon
                // flags that the text was cut short.
                if(teletype >= telemax)
                {
                    toosoon = 1;
                    return;
                }
                int l2 = lets[l];
                if(l2 >= 'A')
                    l2 -= 5;
                                
                wid = props[l2 - 32];
                                
                if(l2 > 32) //no draw space
                {
					//shadow
					G.setClip(x + 1, y + 1, wid, 8);
                    Font.drawImage(G, x + 1 - coff[l2 - 42], y + 1 - 87, Graphics.LEFT | Graphics.TOP);

                    	G.setClip(x, y, wid, 8);
                    	Font.drawImage(G, x - coff[l2 - 42], y - 18, Graphics.LEFT | Graphics.TOP);
                }
   
                wid++;
                               
                //count printed letters
                teletype++;
            } else
            {
                // wid still holds the previous glyph's width plus the gap, so a mark is drawn over
                // the letter before it; it is 0 if a mark comes first.
                if(lets[l] != 'k') //char 107 is an icon
                    x -= wid;
                if(lets[l] == 'f')
                        Blit(Font, x, y - 2, 4, 2, 205, 8);
                if(lets[l] == 'g')
                        Blit(Font, x, y - 1, 3, 1, 206, 8);
                if(lets[l] == 'h')
                        Blit(Font, x, y - 2, 3, 2, 205, 8);
                if(lets[l] == 'i')
                        Blit(Font, x, y - 2, 2, 2, 205, 8);
                if(lets[l] == 'j')
                        Blit(Font, x, y - 2, 2, 2, 206, 8);
                if(lets[l] == 'k')
                        Blit(Font, x + 1, y + 7, 2, 3, 206, 8);
            } 
            if(lets[l] != 'k') //char 107 is an icon
                x += wid;
        }
    }

	private DeviceImage LoadCSPic(DeviceImage cpic, int num) //load cutscene pic
	{
		// The image argument is not used; the returned picture replaces it. Number n loads
		// resource 65542 + n - 1.
		if (num == 0)
			return null;
		return new DeviceImage(65542 + (num - 1));
	}

    private void hugeprint(int yy, String string)
    {
    }

    private void HTad(String string)
    {
        hugeprint(drawY, string);
        // drawY still advances 12 per line though hugeprint draws nothing.
        drawY += 12;
    }
    int drawY;
    	
	/**
	 * @see Canvas
	 */
	protected void paint(Graphics gra)
	{
		// The first 30 paints before the language menu show plain black.
		if (LoopModeWanted == 3 && SplashCount < 30)
		{
			SplashCount++;
			gra.setColor(0);
			gra.fillRect(0, 0, ScnWidth, ScnHeight);
		}
		else
		{
			g_in = gra;
			// All drawing this frame goes to the back buffer and is copied to the screen in one
			// drawImage at the end.
			G = gbuff;

			if (delayedrequest == 1)
				SaveGame();

			// The hourglass is drawn and shown on this paint and the slow load waits for the next
			// one, so the player sees it before the pause. Returning here skips all mode
			// processing for this frame.
			if (delayedrequest == 2)
			{
				G.setClip(0, 0, ScnWidth, ScnHeight);
				try
				{
					if (TimerPic != null)
						TimerPic.drawImage(G, ScnWidth >> 1, ScnHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				}
				catch (Exception Ex) {}
				delayedrequest = 3;
				g_in.setClip(0, 0, ScnWidth, ScnHeight);
				ibuff.drawImage(g_in, 0, 0, Graphics.LEFT | Graphics.TOP);
				return;
			}
			else if (delayedrequest == 3)
			{
				LoadGame();
				SaveGame();
				// Settings are kept in the score record: byte 0 is sound, 1 is vibration, 3 is
				// language.
				SoundOnOff = (int)highscores[0];
				VibraOnOff = (int)highscores[1];
				language = (int)highscores[3];
			  	// A stored language of 0 means none chosen yet. With multiLang "1" the wanted mode
			  	// stays at the language menu; otherwise default text loads and the sound menu (17)
			  	// is next, skipped when SoundAvailable is 0.
			  	if (language != 0)
			  	{			  		
					initLanguage(language);
					//sets correct attract mode sequence
					if (SkipRotation == false) LoopModeWanted = 29; else LoopModeWanted = 10;
				}
				else
				{
					if (multiLang.equals("1"))
					{
						initLanguage(1);
					}
					else
					{
						initText("lang.dat");
						LoopModeWanted = 17;
						if (SoundAvailable == 0)
						{
							//sets correct attract mode sequence
							if (SkipRotation == false) LoopModeWanted = 29; else LoopModeWanted = 10;
						}
					}
				}
			}
           
			delayedrequest = 0;
           
			ringval--;
			// Counts down and wraps 0 to 255.
			ringval &= 255;
           
			h = 0;
			// One process pass per paint; every mode is processed before any drawing.
			while (h < 1)
			{   
				//mode change
				if (LoopMode != LoopModeWanted)
				{
                   
					clearkeys();
                   
					// Leaving mode 23 releases the three cutscene pictures.
					if (LoopMode == 23)
					{
                       CSPic1 = CSPic2 = CSPic3 = null;
                       System.gc();
					}
                   
					LoopMode = LoopModeWanted;
                   
					FirstFrame = 1;
					olay = 1;
                   
					MenuTimer = 10;
                   
					System.gc();
                   
					switch (LoopMode)
					{
						case 1: // Game
						case 6: // Level failed
						case 9: // Ready
						case 14: // Level Passed
							break;

                        case 24: // Results
                            // Clearing this makes the level block below reload the level graphics
                            // on every entry to the results screen.
                            PreviousLevel = false;
                            break;
                        
                        case 5: // Zone select
                            MenuPic = null;
                            PausePic = null; //menu pic
							TitlePic = null;
							SpritePic = null;
                           	BlockPic = null; //level tiles
                           	staticBG = null;
                            StripPic = null; //lettering
                            TilesPic = null;
                            EdgePic = null;
							ExtrasPic = null;
                          
							ZsPic = new DeviceImage(65550);
                            PreviousMenu = false;
                            PreviousLevel = false;
                         break;

                     	case 10: // First Splash
						case 11: // Second Splash
						case 19: // Second Splash (B)
                            ZsPic = null;
                            MenuPic = null;
                            PreviousMenu = false;
                            PreviousLevel = false;
							break;

						case 12: // Main Splash
                            ZsPic = null;
                            
                            MenuPic = null; //normal menu sprites but not here
                            
                            PausePic = null;
                            
                            SpritePic = null;
                            
                            BlockPic = null; //level tiles
                            staticBG = null;
                            StripPic = null;
                            TilesPic = null;
                            EdgePic = null;
							ExtrasPic = null;
                             
                            TitlePic = new DeviceImage(65549);
                            
                            DiamondPic = null;
                            
                            PreviousMenu = false;
							break;

						// Falls through, so the finale loads cutscene pictures the same way as
						// case 22.
						case 20:// fin
                            
						case 22: // cscene
							// cslist holds 5 entries per cutscene, the first three being picture
							// numbers; csnum 1 reads entries 5, 6 and 7. A number of 0 leaves that
							// picture null.
							CSPic1 = LoadCSPic(CSPic1, cslist[csnum * 5 + 0]);
							CSPic2 = LoadCSPic(CSPic2, cslist[csnum * 5 + 1]);
							CSPic3 = LoadCSPic(CSPic3, cslist[csnum * 5 + 2]);
				
							PreviousMenu = false;
							PreviousLevel = false;
							break;

						case 31: // Demo start splash
						case 32: // Demo end splash
							// Falls through into default, so the demo splashes also load the menu
							// pictures.
							if (vodaDemo.equals("1")) {
								try {
									demoSplashImage = new DeviceImage(65543);
								} catch (Exception e){}
							}
							// then load the menu pics

                        default: // Menu (any)
                            // PreviousMenu keeps the menu pictures when moving between menu modes;
                            // leaving for a splash, zone select or level clears it so they are
                            // reloaded.
                            if (PreviousMenu == false)
                            {
                                ZsPic = null;
                                PausePic = null; //menu pic
                                TitlePic = null;
                                SpritePic = null;
                                BlockPic = null; //level tiles
                                staticBG = null;
                                StripPic = null; //lettering
                                TilesPic = null;
                                EdgePic = null;
                                ExtrasPic = null;

                                MenuPic = new DeviceImage(65549);
                                PreviousMenu = true;
                            }
                            PreviousLevel = false;
                            break;
                    }
                    
                    
                    //level graphics for game screens
                    if (LoopMode == 1 || LoopMode == 6 || LoopMode == 9 || LoopMode == 14 || LoopMode == 24)
                    {
                        // PreviousLevel keeps level images across game, ready, failed and passed
                        // screens; they are built once per entry from a non-level mode.
                        if (PreviousLevel == false)
                        {
                            
                            // References are dropped before the replacements are created so the
                            // old and new images are not held at once.
                            ZsPic = null;
	                        
                            MenuPic = null; //menu sprites
                            PausePic = null; //menu pic
                            TitlePic = null;
                            SpritePic = null; //sprite graphics
                            BlockPic = null; //level tiles
                            staticBG = null;
                            StripPic = null; //lettering
                            TilesPic = null;
                            EdgePic = null;
							ExtrasPic = null;
                            
                            BlockPic = new DeviceImage(65536 + gzone);                            
                            ExtrasPic = new DeviceImage(65545);
                            SpritePic = new DeviceImage(65547);

                            staticBG = new DeviceImage();
                            staticBG.MakeBuffer(ScnWidth, ScnHeight);
                            // This local G hides the field G, so the background drawing below goes
                            // into staticBG and not the back buffer; use the field name carefully
                            // inside this block.
                            Graphics G = staticBG.getGraphics();
                            
                            System.out.println(": " + gzone);
                            
                            if (gzone != 1 && gzone != 5)
                            {
								if (gzone == 0) 
									G.setColor(49, 66, 198);   
								if (gzone == 2) 
									G.setColor(255, 232, 71);   
								if (gzone == 3) 
									G.setColor(64, 117, 255);   
								if (gzone == 4) 
									G.setColor(63, 181, 241);   
								G.fillRect(0, 0, (int)(22), ScnHeight);

								G.setClip(5, 0, (int)(11), ScnHeight);
								BlockPic.drawImage(G, 5, ScnHeight - 43, Graphics.LEFT | Graphics.TOP);                            
								
								G.setClip(0, 0, (int)(5), ScnHeight);
								BlockPic.drawImage(G, -5, ScnHeight - 43, Graphics.LEFT | Graphics.TOP);                            
								
								G.setClip((int)(16), 0, ScnWidth, ScnHeight);
								BlockPic.drawImage(G, (int)(16), ScnHeight - 43, Graphics.LEFT | Graphics.TOP);                            
							
								// Tiles are 43 pixels tall; the background scrolls at half of
								// scrolly. Example: scrolly 100 gives 50 % 43 = 7, so the first
								// row starts at -7 and five rows follow.
								mo = 0 - (((scrolly * 128) >> 8) % 43);
								for (n = 0; n < 5; n++)
								{
									BlockPic.drawImage(G, 5, (int)(mo), Graphics.LEFT | Graphics.TOP);                            
									mo += 43;
								}
							}
							else
							{
									if (gzone == 1) 
									{
										G.setColor(131, 211, 243);         
										G.fillRect(0, 0, ScnWidth, ScnHeight);
										     
									}
									else if (gzone == 5)
									{
										
										// The same tiling scrolls at scrolly/32 here; scrolly 100
										// gives mo -3.
										mo = 0 - (((scrolly * 128) >> 12) % 43); //small scroll
										for (n = 0; n < 5; n++)
										{
											BlockPic.drawImage(G, 0, (int)(mo), Graphics.LEFT | Graphics.TOP);                            
											BlockPic.drawImage(G, 64, (int)(mo), Graphics.LEFT | Graphics.TOP);                            
											BlockPic.drawImage(G, ScnWidth - 4, (int)(mo), Graphics.LEFT | Graphics.TOP);                            
											mo += 43;
										}
									}
							}
							PreviousLevel = true;
                        }
                        PreviousMenu = false;
                    }
                }
                

                

                if (LoopMode == 1)
 					ProcessGame();

				if (LoopMode == 2)
 					ProcessMainMenu();

				if (LoopMode == 3)
 					ProcessLangMenu();

				if (LoopMode == 4)
 					ProcessHighScores();

				if (LoopMode == 5)
 					ProcessZoneSelect();

				if (LoopMode == 9)
 					ProcessReady();

				if (LoopMode == 6)
 					ProcessLevelFailed();

				if (LoopMode == 7)
 					ProcessInterrupted();

				if (LoopMode == 8)
 					ProcessExitConfirm();

				if (LoopMode == 10)
 					ProcessFirstSplash();

				if (LoopMode == 11)
 					ProcessSecondSplash();

				if (LoopMode == 12)
 					ProcessThirdSplash();

				if (LoopMode == 13)
 					ProcessPausescreen(); //paused

				if (LoopMode == 14)
 					ProcessLevelDone();

				if (LoopMode == 15)
 					ProcessOptions();

				if (LoopMode == 16)
 					ProcessInfo();

				if (LoopMode == 17)
 					ProcessSoundMenu();

				if (LoopMode == 19)
 					ProcessSecondSplashB();

				if (LoopMode == 20)
 					ProcessFin();

				if (LoopMode == 21)
 					ProcessDelRecords(); 

				if (LoopMode == 22)
 					ProcessCutscene();

				if (LoopMode == 24)
 					ProcessResults();

				if (LoopMode == 26)
 					ProcessConfirmMain();

				if (LoopMode == 27)
 					ProcessUpsell();

				if (LoopMode == 28)
 					ProcessLaunch();

				if (LoopMode == 29)
 					ProcessRotation();
 				 
				if (LoopMode == 31)
 					ProcessDemoStart();

				if (LoopMode == 32)
 					ProcessDemoEnd();
 				
				if (LoopMode == 33)
 					ProcessNokiaSku();
                   
				h++;
			}
           
			{
				//for printing menu items
				slidexoff = slidex;
				slideyoff = slidey;

				if (LoopMode == 1)
					DrawGame();

				if (LoopMode == 2)
					DrawMainMenu();

				if (LoopMode == 3)
					DrawLangMenu();

				if (LoopMode == 5)
					DrawZoneSelect();

				if (LoopMode == 4)
					DrawHighScores();

				if (LoopMode == 9)
					DrawReady();

				if (LoopMode == 6)
					DrawLevelFailed();

				if (LoopMode == 7)
					DrawInterrupted();

				if (LoopMode == 8)
					DrawExitConfirm();

				if (LoopMode == 10)
					DrawFirstSplash();

				if (LoopMode == 11)
					DrawSecondSplash();

				if (LoopMode == 12)
					DrawThirdSplash();

				if (LoopMode == 13)
					DrawPausescreen();
	
				if (LoopMode == 14)
					DrawLevelDone();

				if (LoopMode == 15)
					DrawOptions();

				if (LoopMode == 16)
					DrawInfo();

				if (LoopMode == 17)
					DrawSoundMenu();

				if (LoopMode == 19)
					DrawSecondSplashB();

				if (LoopMode == 20)
					DrawFin();

				if (LoopMode == 21)
					DrawDelRecords();

				if (LoopMode == 22)
					DrawCutscene();

				if (LoopMode == 24)
					DrawResults();

				if (LoopMode == 26)
					DrawConfirmMain();

				// Modes 27 and 33 reuse the info screen's drawing.
				if (LoopMode == 27)
					DrawInfo();

				if (LoopMode == 28)
					DrawLaunch();

				if (LoopMode == 29)
					DrawRotation();

				if (LoopMode == 31)
					DrawDemoStart();

				if (LoopMode == 32)
					DrawDemoEnd();
				
				if (LoopMode == 33)
					DrawInfo();

				// The slide offset shrinks to two thirds each frame and reaches 0 through integer
				// division, e.g. 30, 20, 13, 8, 5, 3, 2, 1, 0.
				slidex = (slidex << 1) / 3;
				slidey = (slidey << 1) / 3;
				slidexoff = 0;
				slideyoff = 0;

				int sk1 = this.sk1;
				int sk2 = this.sk2;
               
				// The locals swap the left and right softkeys without changing the fields.
				if (skflip != 0)
				{
					sk1 = this.sk2; sk2 = this.sk1;
				}
				// Values above 6 are text labels looked up through SKptrs; 1 to 6 are 13x11 icons
				// 14 pixels apart in the font sheet, e.g. 3 reads from x 28. 0 shows nothing.
				if (sk1 > 6)
					ClivePrint(1, ScnHeight - 9 - 2, localText[SKptrs[sk1]], 0);
				else if (sk1 > 0)
					Blit(Font, 1, ScnHeight - 11 - 1, 13, 11, 14 * (sk1 - 1), 75);
               
				if (sk2 > 6)
					ClivePrint(0, ScnHeight - 9 - 2, localText[SKptrs[sk2]], 2);
				else if (sk2 > 0)
					Blit(Font, ScnWidth - 13 - 1, ScnHeight - 11 - 1, 13, 11, 14 * (sk2 - 1), 75);
                
				// delayedrequest was cleared before processing, so this only fires for a request
				// raised during this frame; the hourglass shows over it and the request is handled
				// on the next paint.
				if (delayedrequest != 0)
				{
					G.setClip(0, 0, ScnWidth, ScnHeight);
					
					try
					{
						if (TimerPic != null)
							TimerPic.drawImage(G, ScnWidth >> 1, ScnHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
					}
					catch (Exception Ex) {}
				}

				g_in.setClip(0, 0, ScnWidth, ScnHeight);
				ibuff.drawImage(g_in, 0, 0, Graphics.LEFT | Graphics.TOP);

				// Cleared after the first completed frame.
				StartSoundPlayed = false;
			}
		}
	}

	//force a repaint and wait for it to finish
	public static void doRepaint()
	{
		((Canvas)frame).repaint();
		((Canvas)frame).serviceRepaints();
	}
}
