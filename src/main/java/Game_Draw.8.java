import javax.microedition.midlet.MIDlet;

public class Game_Draw extends Device {

	static int language = 0;

	
	public byte[] menu = new byte[34];
	
	public int key_up = 0;
	public int key_down = 0;
	public int key_left = 0;
	public int key_right = 0;
	public int key_fire = 0;
	public int key_exit = 0;
	public int key_back = 0;
	int lastpressed = 0;
	public int LoopMode = 0;
	public int LoopModeWanted = 3;
	public int FirstFrame = 1;
	
	public int MenuTimer;
	
	public int SoundOnOff = 1;
	public byte[] highscores = new byte[220];

	int n;
	
	private int ScnWidth;
	private int ScnHeight;
	
	int res;
	
	private DeviceImage brandImage = new DeviceImage();
	private int nImageNumber = 0;
	private long displayTime = System.currentTimeMillis();
	private boolean rotating = true;
	private boolean SkipRotation = false;
	
	int ResumeMode;
	int ResumeModeWanted;
	int ResumeSK1;
	int ResumeSK2;
	int ResumeSound;
	int splashdone = 0;
	int tutdone;
	int zone;
	int sect;
	int act;
	int gzone;
	int rings;
	int lives;
	
	int lselx = 0;
	int lsely = 0;
	
	int RestartPoint;
	
	public int musicwanted = 0;
	
	int olay;
	
	int SoundAvailable = 2;
	
	public String multiLang = ((MIDlet)Shell.sInstance).getAppProperty("ms-multiLang");
	public String upsell = ((MIDlet)Shell.sInstance).getAppProperty("ms-upSell");
	public String upsellURL = ((MIDlet)Shell.sInstance).getAppProperty("ms-upSellUrl");
	public String demoMode = ((MIDlet)Shell.sInstance).getAppProperty("ms-demoMode");
	
	int incLang = 0;
	
	int delayedrequest = 2;
	
	int csnum = 1;
	
	int slidex = 0;
	int slidey = 0;
	int slideyoff = 0;
	
	String[] stringlist = new String[50];
	int numstrings;
	
	int spark;
	int bdun;
	
	int gapchar;
	char para[];
	int stringmax;
	int paralen;
	
	int textheading;
	int modefrom;
	
	String szHalfWord = "";
	int nMultiplier = 0;
	
	int ilang;
	int bonusunlocked = 0;

	public static String[] localText;

/**
 * Wraps text into stringlist lines no wider than stringmax. numstrings ends as the index of the
 * last line, not a count, and there are at most 50 lines.
 */
void inittext(String text) {
	int allwid,wid;
	int nPart,k;
	char[] ch;

	modefrom = LoopMode;
	
	lineshown = 0;
	para = text.toCharArray();
	paralen = text.length();
	
	for (n=0;n<50;n++) stringlist[n] = "";
	
	numstrings = 0;
	stringptr = 0;
	
	// A one-character text leaves all lines empty.
	if (paralen == 1) return;
	
	allwid = 0;

	while (true) {
		String s;
			
		s = getword();
		wid = tinywid(s);
		
		// Gap character 10 forces a new line.
		if (gapchar == 10) {
			numstrings++;
			allwid = 0;
			continue;
		} else {
			if (wid > stringmax) {					//wider than a whole line
				ch = s.toCharArray();				//lets break it
				nMultiplier = 0;
				while (nMultiplier*stringmax < wid) nMultiplier++;	//how many parts?
				for (nPart=0;nPart<nMultiplier;nPart++) {
					szHalfWord = "";
					for (k = ch.length/nMultiplier*nPart;k < ch.length/nMultiplier * (nPart+1);k++) szHalfWord += ch[k];
					stringlist[numstrings] = szHalfWord;
					numstrings++;
				}
				// Step back so the next word appends to the last part instead of skipping a line.
				numstrings--;
				allwid = 0;
			} else {
				if (allwid + wid > stringmax) {		//too long
					numstrings++;
					stringlist[numstrings] = s;
					allwid = wid;
				} else {					//otherwise continue
					stringlist[numstrings] += s;
					allwid += wid;
				}
			}
		}
		
		if (gapchar == 0) break;
		
		s = " ";									 //add gap character
		stringlist[numstrings] += s;
		// The gap counts as props[0] + 1 width units.
		allwid += props[0] + 1;
		
	}
}

/**
 * Bytes 10 to 30 hold one lock flag per stage, 21 in all. Zero locks a stage; the first n stages
 * get 1.
 */
void setlock(int n) {
	for (int k=0;k<21;k++) highscores[10+k] = 0;			//lock everything
	for (int k=0;k<n;k++) highscores[10+k] = 1;
}

/**
 * Each zone has three ranks of three bytes from offset 31, so zone 20 rank 2 ends at byte 219, the
 * last of highscores. Bytes are little-endian and each is stored minus 128; the score is stored
 * plus 10000.
 */
int getscore(int zone,int rank) {
	int a0,a1,a2;
	
	int n = (zone*3+rank)*3;
	n += 31;
	a0 = highscores[n+0];
	a1 = highscores[n+1];
	a2 = highscores[n+2];
	a0 += 128;
	a1 += 128;
	a2 += 128;
	n = a0 + (a1 << 8) + (a2 << 16);
	n -= 10000;
	return n;
}

/**
 * Inverse of getscore. Score -300 becomes 9700 = 0x25E4, stored as bytes 100, -91, -128. Score +
 * 10000 must fit in 24 bits, from 0 to 16777215.
 */
void setscore(int zone,int rank,int score) {
	int a0,a1,a2;
	int n;
	
	n = (zone*3+rank)*3;
	n += 31;
	score += 10000;
	a0 = score & 255;
	a1 = score >> 8;
	a2 = a1 >> 8;
	a1 = a1 & 255;
	a0 -= 128;
	a1 -= 128;
	a2 -= 128;
	highscores[n+0] = (byte)a0;
	highscores[n+1] = (byte)a1;
	highscores[n+2] = (byte)a2;
}

void resetscores() {
	int n;
	
	for (n=0;n<21;n++) setscore(n,0,-300);
	for (n=0;n<21;n++) setscore(n,1,-200);
	for (n=0;n<21;n++) setscore(n,2,-100);
}


/**
 * With SoundAvailable 1 this toggles 0 and 1. With 3 it goes 0 to 1, 1 to 0 and 2 to 1. With 2
 * nothing changes. Byte 0 of highscores keeps the setting.
 */
void incsound() {
	if (SoundAvailable == 1) {
		SoundOnOff++;
		if (SoundOnOff >= 2) SoundOnOff = 0;
	}
	
	if (SoundAvailable == 2) return;
	
	if (SoundAvailable == 3) {						//both sound and music available
		SoundOnOff++;
		if (SoundOnOff == 2) SoundOnOff = 0;
		if (SoundOnOff == 3) SoundOnOff = 1;
		
	}
	
	if (SoundOnOff == 0) {
		musicwanted = -1;
		processSound(2,0,0);
	}
	else {
		processSound(2,0,0);								//stop any long sounds
		musicwanted = 2;
		processSound(1,2,1);
		musicwanted = -3;
		
	}
	highscores[0] = (byte)SoundOnOff;
}

/**
 * Moves between 0 and 2, and 1 goes to 2. With SoundAvailable 1 nothing changes.
 */
void incmusic() {
	if (SoundAvailable == 1) return;
	
	if (SoundAvailable == 2) {						//just music available
		SoundOnOff++;
		
		if (SoundOnOff == 1) SoundOnOff = 2;
		if (SoundOnOff == 3) SoundOnOff = 0;
		
	}
	
	if (SoundAvailable == 3) {						//both sound and music available
		SoundOnOff++;
		
		if (SoundOnOff == 1) SoundOnOff = 2;
		if (SoundOnOff == 3) SoundOnOff = 0;
		
	}
	
	if (SoundOnOff == 0) {
		musicwanted = -1;
		processSound(2,0,0);
	}
	else {
		processSound(2,0,0);								//stop any long sounds
		musicwanted = 2;
		processSound(1,2,1);
		musicwanted = -3;
		
	}
	highscores[0] = (byte)SoundOnOff;
}

int hsx,hsy;

private void ProcessOptions()					//options screen
{
	int nSoundsPresent;
	
	if (FirstFrame == 1)					//are we first in?
	{
		// Input is ignored until MenuTimer counts down to zero; each move resets it to 5.
		MenuTimer = 10;						//small timer
		FirstFrame = 0;
		setsoftkeys(1,2);

		musicwanted = 1;					//music please
		slidex = ScnWidth;
		menu[15] = 0;						//make sure that this starts at the top
	}

	nSoundsPresent = 0;							//tot up sound options present
	if (SoundAvailable == 1 || SoundAvailable == 2) nSoundsPresent = 1;
	if (SoundAvailable == 3) nSoundsPresent = 2;

	// Items run: sound entries, then language if incLang is 1, then delete records. With two sound
	// entries and a language entry there are 4 items and delete is 3.
	DoMenu(15,1 + nSoundsPresent + 0 + incLang);

	if (res != -1) musicwanted = 1;
	
	if (nSoundsPresent == 1) {
		if (res == 0) {
			if (SoundAvailable == 1) incsound(); else incmusic();
			delayedrequest = 1;
			clearkeys();
			if (SoundAvailable == 1) {
				musicwanted = -1;					//after an fx has been changed I usually turn the background music OFF
				processSound(1,-1,1);
			}
		}
	} else if (nSoundsPresent == 2) {
		if (res == 0) {
			incsound();
			delayedrequest = 1;
			clearkeys();
			musicwanted = -1;
			processSound(1,-1,1);
			
		}
		if (res == 1) {
			incmusic();
			delayedrequest = 1;
			clearkeys();
			
		}
	}
	
	if (incLang == 1 && res == 0 + nSoundsPresent) {
		if (multiLang.equals("1")) {
			LoopModeWanted = 3;					//language selection
		} else {
			initText("lang.dat");
		}
		
	}

	
	if (res == 0 + nSoundsPresent + incLang) LoopModeWanted = 21;		//delete records confirmation screen
	if (key_back == 1) LoopModeWanted = 2;
}

private void ProcessHighScores()				//high scores screen
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;						//small timer
		FirstFrame = 0;
		setsoftkeys(0,2);

		musicwanted = 1;					//music please
		
		slidex = ScnWidth;
	}

	if (MenuTimer == 0)
	{
		if (key_up == 1 && hsy > 0)
		{
			hsy--; slidey = -ScnHeight;
			if (lastpressed == 0) { lastpressed = 1; MenuTimer = 5; }
			
		}

		// hsx and hsy index a 3 by 7 grid that matches the 21 lock flags. +3 is the next row and
		// +1 the next column, so the cursor only moves onto unlocked stages.
		if (key_down == 1 && hsy < 6 && highscores[10+hsy*3+hsx+3] != 0)
		{
			hsy++; slidey = ScnHeight;
			if (lastpressed == 0) { lastpressed = 1; MenuTimer = 5; }

		}

		if (key_left == 1 && hsx > 0)
		{
			hsx--; slidex = -ScnWidth;
			if (lastpressed == 0) { lastpressed = 1; MenuTimer = 5; }
			
		}

		if (key_right == 1 && hsx < 2 && highscores[10+hsy*3+hsx+1] != 0)
		{
			hsx++; slidex = ScnWidth;
			if (lastpressed == 0) { lastpressed = 1; MenuTimer = 5; }
			
		}

		if (key_back == 1) LoopModeWanted = 2;
	}
	else MenuTimer--;
}

int ringsshown;
int ssely = 0;

private void ProcessResults()								//end of level
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;									//small timer
		FirstFrame = 0;
		setsoftkeys(1,0);

		musicwanted = 1;								//music please
		slidey = ScnHeight;
	}

	// Rings count up one per frame. A key press during the count jumps to the total, and only a
	// later press moves on.
	if (ringsshown < rings)								//count the rings up
	{
		ringsshown++;
		if (ringsshown == 50) { spark = 2; musicwanted = 105; }
	}

	MenuWait();

	if (res != -1) musicwanted = 1;

	if (res != -1)
	{
		if (ringsshown < rings) ringsshown = rings;
		else  {
			if (demoMode.equals("1") || demoMode.equals("2")) {
				lselx++;
				
				RestartPoint = 0;						//make sure that you start at the beginning
				
				tutdone = 0;
				key_fire = 0;							//clear this as it was used earlier
				MenuTimer = 5;
				
				// The stage index runs 0 to 20. Index 7 gives zone 2, act 1.
				ssely = lselx + lsely*3;
				
				zone = ssely/3;
				sect = ssely - zone*3;
				gzone = zone;
				act = sect;
				
				if (gzone > 5) gzone = 5;
				
				if (zone == 6) act = 1;
				
				LoopModeWanted = 9;
			} else {
				LoopModeWanted = 5;

				if (ssely == 17) { csnum = 0; LoopModeWanted = 22; highscores[5] = 1; }
				if (ssely == 20) { csnum = 0; LoopModeWanted = 22; }

				ssely++;
				
				if (bonusunlocked == 0) {							//not got all unlocked yet
					// Without the bonus unlocked, play wraps after stage 17. With it, play cycles
					// 18 to 20, and once all three bonus flags are 2 mode 22 follows.
					if (ssely == 18) ssely = 0;
				} else {
					if (ssely == 21) ssely = 18;
					if (ssely >= 18) {
						bdun = 0;
						for (n=18;n<21;n++) if (highscores[n+10] == 2) bdun++;
						if (bdun == 3) {
							csnum = 0;
							LoopModeWanted = 22;
						}
					}
				}
			}
		}
	}
}

private void ProcessLangMenu()							//language selection menu
{
	
	if (multiLang.equals("lang.dat")) {						//suppressed language menu loads the default
		initText("lang.dat");
		language = 1;
		highscores[3] = (byte)language;
		delayedrequest = 1;
		
		SaveGame();
		
		LoopModeWanted = 15;								//skip infobox
		
		if (splashdone == 0) {									//is this the splash?
			LoopModeWanted = 17;								 //show infobox
			
			if (SoundAvailable == 0) {					//and no sound?
				if (!SkipRotation) {
					LoopModeWanted = 29;
				} else LoopModeWanted = 10;
			}
			
		}
		return;
	}
	
	if (FirstFrame == 1)									//first here
	{
		MenuTimer = 10;
		FirstFrame = 0;
		menu[3] = 0;
		
		ilang = language;
		
		// Language 0 means none chosen yet, so no back softkey is offered.
		if (language > 0) {
			setsoftkeys(1,2);
		} else {
			setsoftkeys(1,0);
		}
		
		if (language > 0) { 
			// menu[3] counts from 0 while language counts from 1.
			menu[3] = (byte)(language-1); slidey = ScnHeight;
				
			}
		}

int bup;

	bup = 0;
	if (ilang > 0) bup = 1;
	
	DoMenu(3,6);
	if (bup == 1 && res != -1) musicwanted = 1;
	
	// Items 0 to 5 are languages; item 6 is back.
	if (res == 6) {							//back
		LoopModeWanted = 15;
		
	}
	
	if (res >= 0 && res <= 5) {							//language selected
		language = menu[3] + 1;
		highscores[3] = (byte)language;
		delayedrequest = 1;
		initLanguage(language);
		
		LoopModeWanted = 15;								//skip infobox
		
		if (splashdone == 0) {								//is this the splash?
			LoopModeWanted = 17;							//show infobox
			if (SoundAvailable == 0) {					//and no sound?
				if (!SkipRotation) {
					LoopModeWanted = 29;
				} else LoopModeWanted = 10;
			}
			
		}
	}

	if (key_back == 1) {					//back
		LoopModeWanted = 15;
		
	}

}

private void ProcessDelRecords()							//delete all records screen
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;
		
		menu[21] = 1;
		setsoftkeys(1,2);
		
		slidey = ScnHeight;
		}

	DoMenu(21,2);
		
	if (res != -1) musicwanted = 1;
	
	if (res == 0) {
		ssely = 0;
		setlock(1);
		resetscores();
		ssely = 0;
		highscores[5] = 0;
		delayedrequest = 1;
		LoopModeWanted = 15;
	}
	

	if (res == 1) LoopModeWanted = 15;

	if (key_back == 1) {
		LoopModeWanted = 15;
		
	}
}

private void ProcessSoundMenu()									//sound on/off screen
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;

		menu[17] = 1;

		setsoftkeys(1,0);
	}

	DoMenu(17,2);

	if (res >= 0) {									//what they selected?
		if (SoundAvailable == 3) {
			if (res == 0) SoundOnOff = 2; else SoundOnOff = 0;
		}
		else {
			if (SoundAvailable == 2) {
				if (res == 0) SoundOnOff = 2; else SoundOnOff = 0;
			}
			else {
				if (SoundAvailable == 1) {
					if (res == 0) SoundOnOff = 1; else SoundOnOff = 0;
				}
			}
		}
		highscores[0] = (byte)SoundOnOff;
		delayedrequest = 1;
			
			
		if (!SkipRotation) {
			LoopModeWanted = 29;
		} else LoopModeWanted = 10;
		
	}
}

private void ProcessInterrupted()						//Interrupted
{
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;

		setsoftkeys(1,0);
		
		menu[7] = 0;

		olay = 1;
		musicwanted = -1;
	}

	DoMenu(7,1);

	if (res == 0)									//resume
	{
		clearkeys();

		// Restores the mode, music and softkeys saved when play was interrupted.
		LoopMode = ResumeMode;
		LoopModeWanted = ResumeModeWanted;
		musicwanted = ResumeSound;
		
		setsoftkeys(ResumeSK1,ResumeSK2);
		
	}
}

private void ProcessExitConfirm()						//exit confirmation screen
{
	if (FirstFrame == 1)								//first 'ere?
	{
		MenuTimer = 10;									//small timer
		FirstFrame = 0;
		setsoftkeys(1,2);
		
		menu[8] = 1;
		slidex = ScnWidth;
		}

	DoMenu(8,2);
		
	if (res != -1) musicwanted = 1;
	if (res == 0) { musicwanted = -1; key_exit = 1; }
	if (res == 1) LoopModeWanted = 2;

	if (key_back == 1) LoopModeWanted = 2;			//back to main
}

private void ProcessConfirmMain()						//are you sure you want to abort back to the main menu?
{
	if (FirstFrame == 1)								//first 'ere?
	{
		MenuTimer = 10;									//small timer
		FirstFrame = 0;
		setsoftkeys(1,2);
		
		menu[26] = 1;
		slidex = ScnWidth;
		}

	DoMenu(26,2);
		
	if (res != -1) musicwanted = -1;

	if (res == 0) {
		// In demo mode, leaving play ends the demo instead of showing the main menu.
		if (demoMode.equals("1") || demoMode.equals("2")) {						//demo mode
			processEndDemo();
			LoopModeWanted = 32;
		}
		else LoopModeWanted = 2;
	}
	if (res == 1) LoopModeWanted = 13;									//no

	if (key_back == 1) LoopModeWanted = 13;			//back to pause
}

private void ProcessPausescreen()						//pause
{
	int nSoundsPresent = 0;

	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;
		setsoftkeys(1,6);

		menu[13] = 0;

		musicwanted = -1;

		processSound(2,0,0);
	}

	
	if (SoundAvailable == 1 || SoundAvailable == 2) nSoundsPresent = 1;
	if (SoundAvailable == 3) nSoundsPresent = 2;

	// Items: 0 continue, 1 retry, then sound entries, then help at 2 + n and quit at 3 + n.
	DoMenu(13,4 + nSoundsPresent + 0);

	if (res == 0) LoopModeWanted = 1;							//continue
	if (res == 1) {												//retry
		// With two lives or fewer the whole game restarts; otherwise only the stage restarts.
		if (lives <= 2) initgame();
		else RestartPoint = 0;									//so restart the stage
		LoopModeWanted = 9;
	}
	
	if (nSoundsPresent == 1) {
		if (res == 2) {									//what they selected?
			if (SoundAvailable == 1) incsound(); else incmusic();
			delayedrequest = 1;
			clearkeys();
			if (SoundAvailable == 1) {
				musicwanted = -1;					//after an fx has been changed I usually turn the background music OFF
				processSound(1,-1,1);
			}
				
		}
	} else if (nSoundsPresent == 2) {
		if (res == 2) {									//what they selected?
			incsound();
			delayedrequest = 1;
			clearkeys();
			musicwanted = -1;
			processSound(1,-1,1);
			
		}
		if (res == 3) {
			incmusic();

			delayedrequest = 1;
			clearkeys();
			
		}
	}
	
	// With a screen width of 176 the help text wraps at 130.
	if (res == 2 + nSoundsPresent + 0) {	stringmax = (ScnWidth - 56) + 10; textheading = 5; inittext(localText[202]); LoopModeWanted = 16; }
	if (res == 3 + nSoundsPresent + 0) LoopModeWanted = 26;		//quit?


}

int stringptr;

int lineshown;
int maxlines;	

private void ProcessInfo()									//info dialogue
{
	if (FirstFrame == 1)
	{
		musicwanted = 1;
		MenuTimer = 10;
		FirstFrame = 0;
		setsoftkeys(0,2);

		slidex = ScnWidth;
		}

	if (MenuTimer == 0)
	{
		if (slideyoff == 0 && slideyoff == 0)
		{
			if (key_back == 1) { key_back = 0; LoopModeWanted = modefrom; }

			if (key_up > 0) {
				if (lineshown > 0) lineshown--;
				MenuTimer = 5;
			}

			if (key_down > 0) {
				// Scrolling down stops once the last line index is in view.
				if (lineshown+maxlines <= numstrings) lineshown++;
				MenuTimer = 5;
			}
		}
	}
	else MenuTimer--;
}

private void ProcessUpsell() {							//upsell window/message
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;
		
		if (upsell.equals("2")) setsoftkeys(1,2);
		if (upsell.equals("1")) setsoftkeys(0,2);
		
		slidex = ScnWidth;
		}

	if (MenuTimer == 0) {
		if (key_fire == 1) {
			if (upsell.equals("2")) {					//only deal with this button if two options
				key_fire = 0;
				LoopModeWanted = 28;						//go to launcher
			}
		}
		
		if (key_back == 1) { key_back = 0; LoopModeWanted = 2; }

		if (key_up > 0) {
			if (lineshown > 0) lineshown--;
			MenuTimer = 5;
		}

		if (key_down > 0) {
			if (lineshown+maxlines <= numstrings) lineshown++;
			MenuTimer = 5;
		}

	}
	else MenuTimer--;
}

private void ProcessLaunch() {							//launcher
	if (FirstFrame == 1)
	{
		MenuTimer = 10;
		FirstFrame = 0;
		setsoftkeys(1,2);
		menu[28] = 0;
		
		slidex = ScnWidth;
		}

	if (MenuTimer == 0) {
		DoMenu(28,2);
		if (res == 0) launchBrowser(upsellURL);
		if (res == 1) LoopModeWanted = 2;		//back to main
		
		if (key_back == 1) LoopModeWanted = 2;
	}
	else MenuTimer--;
}

private void ProcessRotation() {							//optional splash screen (LoopMode 29)
	setsoftkeys(0, 0);
	
	if (rotating) {
		int n = 0;
		// Images load as /brand0.png, /brand1.png and so on. The first one appears two seconds
		// after this object is built.
		if (System.currentTimeMillis() - displayTime > 2000) {		//show images for two seconds each
			displayTime = System.currentTimeMillis();
			try {
				brandImage.LoadPic("/brand" + nImageNumber + ".png");
				nImageNumber++;
			} catch (Exception e) {
				//if theres an exception assume we've done all the images
				rotating = false;
				LoopModeWanted = 10;
				return;
			}
		}
	} else {
		brandImage = null;
		LoopModeWanted = 10;
	}
}
}
