import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class Game_Draw extends Device {
  public int SoundOnOff = 1;
  
  public RecordStore rs = null;
  public byte[] highscores = new byte[220];
  public byte[] highscoresbuffer = new byte[39];
  
  private Random random;

  int p;
  
  private DeviceImage SpritePic;

  private int ScnWidth;
  int FlagVal;

  byte[] enemyx = new byte[354];
  int[] enemymove = new int[354];
  int currentmap;
  int[] cheatactive = {0,0,0,0,0,0};
  int res;
short[] roomsize = new short[21];
  short[] roomindex = new short[21];

  DataInputStream ldin;
  
  byte[] realmap;
    
int invulnerable;

int sonicx;
    
int sonicy;
    
int sonicdir;

int sonicmode;

int superjump;

int firstjump;

int hurt;

int inertia;
     
int scrolly;

int scrollywanted;

int maxscrolly;

int tractortime;

int rings; 

  
  int ssely = 0;

  int RestartPoint;
  int RestartPointy;

  public int musicwanted = 0;
  public byte[] tuneflags = {2,3,3,3,3,1,1,3,1,1,2,2,2,2,2,2,2,2};

  int SoundAvailable = 2;  //0=Not Available

  public String version=((MIDlet)Shell.sInstance).getAppProperty("MIDlet-Version");
  public String upsellURL=((MIDlet)Shell.sInstance).getAppProperty("ms-upSellUrl");
  public String demoMode=((MIDlet)Shell.sInstance).getAppProperty("ms-demoMode");
  public String demoURL=((MIDlet)Shell.sInstance).getAppProperty("ms-demoUrl");
  public String vodaDemo=((MIDlet)Shell.sInstance).getAppProperty("ms-vodaDemo");
  
  public int[] cslist;

  int addoverlay;
  int addoverlay2;
  int ovx;
  int ovy;
  int ovx2;
  int ovy2;

  int b;
  int wonattatch;
  int wonattatchx;
  int lastadded;
  int maxy;
  int yoff;
  int si;

  public static String[] localText;

  int mWanted;
  int tFlag;
  boolean e700Sound = false;

  public void LoadMap()
  {
    int i;
    maxy = 0;
    // Entries are read two bytes at a time from roomindex[currentmap], and roomsize counts bytes,
    // so a size of 20 yields 10 entries. maxy and yoff are reset so row paging starts fresh for
    // each map.
    yoff = 0;
    
    p=roomindex[currentmap];
    
    si=roomsize[currentmap]/2;
   

	// Cheat 1 overrides the entry count with 35 and sets rings to 50, whatever the room's own
	// size.
	if (cheatactive[1]==1)
		{
			si=35;
			rings=50;
		}
    for(i=0;i<si;i++)
      {
        byte dis=realmap[p];
		p++;
        byte dephi=realmap[p];
		p++;
		  AddEnemy(dis,dephi);
      }
  }
  
  void AddEnemy(int dis, int dephi)
  {
    int x, y;
    
	// dis arrives as a signed byte; adding 128 gives 0..255, whose high nibble is the type and low
	// nibble the column. Example: dis -96 gives 32, type 2, column 0, pixel x 4.
	x = dis + 128;
    
	y = (x >> 4);
	x &= 0x0F ;
	// Restores the row byte to 0..255 before it is compared with maxy.
	if (dephi <0)
      {
		  dephi = dephi + 256;
      }

    // a row lower than the previous one starts the next 256-row page
    if(dephi<maxy)
	{
	      yoff=yoff + 256;
	}
	 
    maxy = dephi;
	// Rows become pixels at 8 per row after adding the page offset, so row 10 on the second page
	// is (10+256)*8 = 2128.
	dephi = dephi + yoff;
    x = x * 8;
    x = x + 4;
    dephi = dephi * 8;
    
    // Types 3, 5, 6 and 7 sit 4 pixels further right than the others.
    if(y==3)
      {
		  x = x + 4;
      }
    if(y==5)
      {
		  x = x + 4;
      }
    
    if(y==6)
      {
		  x = x + 4;
      }
    if(y==7)
      {
		  x = x + 4;
      }
    
	addsprite(x,dephi,y,0);
	if(y==0 || y==8)
      {
		  sonicx = x + 12;   
		  // Type 8 puts the start position 32 pixels lower; the shifted dephi also feeds the
		  // restart check below.
		  if (y==8)
			  {
				x -= 12;
				dephi += 32;
			  }

		  sonicy=dephi;
		  scrolly = dephi-120;
		  scrollywanted = scrolly;
		  maxscrolly = scrolly;
      }
    
    
    // The check compares against dephi after any type-8 shift.
    if(y==14 && RestartPoint!=0 && RestartPointy==(dephi+8))
      {
		  enemymove[lastadded] = 0x10;
      }
    
    // nextInt()%48 lies in -47..47, so negatives are moved up to give 0..47.
    int randy = (random.nextInt()%48);
    if(randy<0)
      {
		  randy = randy + 48;
      }
    
	// Types 7, 9, 11, 12 and 13 add this random offset to the move value at lastadded.
	if(y==7)
      {
	enemymove[lastadded] = enemymove[lastadded]+randy;
      }
    if(y==9)
      {
	enemymove[lastadded] = enemymove[lastadded]+randy;
      }
    if(y==11)
      {
			enemymove[lastadded] = enemymove[lastadded]+randy;
      }
    if(y==12)
      {
	enemymove[lastadded] = enemymove[lastadded]+randy;
      }
    if(y==13)
      {
			enemymove[lastadded] = enemymove[lastadded]+randy;
      }
  }

  private boolean OpenFile()
  {
    try
      {
		// The true flag creates the store if it does not exist yet.
		rs=RecordStore.openRecordStore("CCR",true);
		return true;
      }
    catch(RecordStoreNotFoundException rsnfe)
      {
		return false;
      }
    catch(RecordStoreException rse)
      {
		return false;
      }
  }
  private void CloseFile()
  {
      try
	{
	  rs.closeRecordStore();
	}
      catch (RecordStoreNotOpenException rsnoe)
	{
	}
      catch (RecordStoreException rse)
	{
	}
  }
  
  private void LoadGame()
  {
      if(OpenFile())
	{
		try
		  {
			// Record 1 must fit the 39-byte buffer; a longer record returns early without
			// decoding.
			rs.getRecord(1,highscoresbuffer,0);
		  }
		catch(ArrayIndexOutOfBoundsException e)
		  {
			return;
		  }
		catch(InvalidRecordIDException e)
		  {
			try
			  {
				// A store without record 1 gets the current buffer added, and highscores keep
				// their in-memory values since DeCrunch is skipped. SaveGame's setRecord(1, ...)
				// needs this record to exist.
				rs.addRecord(highscoresbuffer,0,highscoresbuffer.length);
	  		  }
			catch(RecordStoreFullException e1)
			  {
				return;
			  }
			catch(RecordStoreNotOpenException e1)
			  {
				return;
			  }
			catch(RecordStoreException e1)
			  {
				return;
			  }
			return;
		  }
		catch (RecordStoreNotOpenException e)
		  {
			return;
		  }
		catch(RecordStoreException e)
		  {
			return;
		  }
		CloseFile();
		DeCrunch();
	  }
  }
  
  private void Crunch()
  {
    int offset=0;
    int temp;

    // highscores[0] and [1] must be 0 or 1 and highscores[3] 0..7, as DeCrunch reads bits 5, 4 and
    // 0..2. Example: 1, 0, 5 packs to 37.
    temp=highscores[0]*32+highscores[1]*16+highscores[3];
    highscoresbuffer[0]=(byte)temp;
    
    for(int n=0;n<25;n++)
      {
        highscoresbuffer[offset+1+n]=(byte)highscores[offset+10+n];
      }
    // Flags 35..130 fill buffer bytes 26..37, and flags 131 and 132 go into byte 38, using all 39
    // bytes. Each flag must be 0 or 1.
    offset=35;
    // pack eight one-bit flags into each byte
    for(int n=0;n<12;n++)
      {
        temp=(int)highscores[offset];
        temp=temp+(((int)highscores[offset+1])<<1);
        temp=temp+(((int)highscores[offset+2])<<2);
        temp=temp+(((int)highscores[offset+3])<<3);
        temp=temp+(((int)highscores[offset+4])<<4);
        temp=temp+(((int)highscores[offset+5])<<5);
        temp=temp+(((int)highscores[offset+6])<<6);
        temp=temp+(((int)highscores[offset+7])<<7);
        // Example: flags 1,0,1,0,0,0,0,1 give 133, stored as -123.
        if (temp>127)
          temp=temp-256;
        highscoresbuffer[26+n]=(byte)temp;
        offset=offset+8;
      }
    temp=highscores[offset];
    temp=temp+(((int)highscores[offset+1])<<1);
    highscoresbuffer[38]=(byte)temp;
  }
  

  private void DeCrunch()
  {
    int offset=0;
    int temp;
    byte rawTemp;

    rawTemp=highscoresbuffer[0];
    highscores[0]=(byte)((rawTemp&32)>>5);
    highscores[1]=(byte)((rawTemp&16)>>4);
    highscores[3]=(byte)((rawTemp&7));

    for(int n=0;n<25;n++)
      {
        highscores[offset+10+n]=highscoresbuffer[offset+1+n];
      }

    offset=35;
    for(int n=0;n<12;n++)
      {
        temp=highscoresbuffer[26+n];
        // Undoes sign extension so the value is 0..255 before bits are pulled out.
        if (temp<0)
          temp=temp+256;
        highscores[offset]=(byte)(temp&0x1);
        highscores[offset+1]=(byte)((temp>>1)&0x1);
        highscores[offset+2]=(byte)((temp>>2)&0x1);
        highscores[offset+3]=(byte)((temp>>3)&0x1);
        highscores[offset+4]=(byte)((temp>>4)&0x1);
        highscores[offset+5]=(byte)((temp>>5)&0x1);
        highscores[offset+6]=(byte)((temp>>6)&0x1);
        highscores[offset+7]=(byte)((temp>>7)&0x1);
        offset=offset+8;
      }
    rawTemp=highscoresbuffer[38];
    highscores[offset]=(byte)(rawTemp&0x1);
    highscores[offset+1]=(byte)((rawTemp>>1)&0x1);
  }

  private void SaveGame()
  {
    // Demo modes "1" and "2" never write scores.
    if ((demoMode.equals("1") == false) && (demoMode.equals("2") == false)){
      Crunch();
      
      if(OpenFile())
	  {
		  try
		  {
			  rs.setRecord(1,highscoresbuffer,0,highscoresbuffer.length);
                }
		  catch(RecordStoreFullException e)
		  {
			  return;
		  }
		  catch (InvalidRecordIDException e)
		  {
			  return;
		  }
		  catch(RecordStoreNotOpenException e)
		  {
			  return;
		  }
		  catch(RecordStoreException e)
		  {
			  return;
		  }
		  CloseFile();
	  }
    }
  }
  public void initText (String langfile){
    try {
       ldin = null;
       InputStream is = this.getClass().getResourceAsStream(langfile);
       ldin = new DataInputStream(is);
       // The file holds an int count followed by that many UTF strings. Any read error ends
       // loading, and entries not yet read stay null.
       localText = new String[ldin.readInt()];
      for (int i=0; i < localText.length; ++i){
        String line = ldin.readUTF();
	//Version number
	if(i==71)
	{
		if(version!=null)
		{
			try
			{
				line = replaceText(line,"%v",version);
			}
			catch(Exception e){}
		}
	}
	//Upsell
	if(i==198)
	{
		if(upsellURL!=null)
		{
			try
			{
				line = replaceText(line,"%@",replaceText(upsellURL,"http://","").toUpperCase());
			}
			catch(Exception e){}
		}
	}
	//Demo download address
	if(i==181)
	{
		if(demoURL!=null)
		{
			try
			{
				line = replaceText(line,"%U",replaceText(demoURL,"http://","").toUpperCase());
			}
			catch(Exception e){}
		}
	}

        localText[i] = "";
        char[] strChar = line.toCharArray();
        // stringReplace runs first. All its outputs are below 128, so they never hit a
        // specialCharacterReplace case.
        for (int j=0; j< strChar.length; ++j) {
          strChar[j] = stringReplace(strChar[j]);
          String strChar1 = specialCharacterReplace(strChar[j]);
          localText[i] = localText[i] + strChar1;
        }
      }
      ldin.close();
    } catch (Exception e) {
    }
  }

  int ch;
  int ch2;
  String returnString;

  /**
   * Only the listed codes become one or two other characters; every other character passes through
   * unchanged. The result is kept in returnString.
   */
  public String specialCharacterReplace(char ch){
    this.ch = ch;
    switch (this.ch) {
    case 161:
      returnString = new String(new char[]{'+'}); break;
    case 191:
      returnString = new String(new char[]{'-'}); break;
    case 192:
      returnString = new String(new char[]{'A','j'}); break;
    case 193:
       returnString = new String(new char[]{'A','i'}); break;
     case 194:
       returnString = new String(new char[]{'A','h'}); break;
     case 196:
       returnString = new String(new char[]{'A','g'}); break;
     case 199:
       returnString = new String(new char[]{'k','C'}); break;
     case 200:
       returnString = new String(new char[]{'E','j'}); break;
     case 201:
       returnString = new String(new char[]{'E','i'}); break;
     case 202:
       returnString = new String(new char[]{'E','h'}); break;
     case 203:
       returnString = new String(new char[]{'E','g'}); break;
     case 204:
       returnString = new String(new char[]{'I','j'}); break;
     case 205:
       returnString = new String(new char[]{'I','i'}); break;
     case 206:
       returnString = new String(new char[]{'I','h'}); break;
     case 207:
       returnString = new String(new char[]{'I','g'}); break;
     case 209:
       returnString = new String(new char[]{'I','f'}); break;
     case 210:
       returnString = new String(new char[]{'O','j'}); break;
     case 211:
       returnString = new String(new char[]{'O','i'}); break;
     case 212:
       returnString = new String(new char[]{'O','h'}); break;
     case 214:
       returnString = new String(new char[]{'O','g'}); break;
     case 217:
       returnString = new String(new char[]{'U','j'}); break;
     case 218:
       returnString = new String(new char[]{'U','i'}); break;
     case 219:
       returnString = new String(new char[]{'U','h'}); break;
     case 220:
       returnString = new String(new char[]{'U','g'}); break;
     case 221:
       returnString = new String(new char[]{'Y','i'}); break;
     case 195:
       returnString = new String(new char[]{'A','f'}); break;
     case 213:
       returnString = new String(new char[]{'O','f'}); break;
   default:
      returnString = new String(new char[]{(char)this.ch}); break;
    }
    return returnString;
  }

  /**
   * Only the listed codes are remapped; all others are returned unchanged.
   */
  public char stringReplace(char ch){
    this.ch = ch;
    switch (this.ch) {
    case 33:
      ch2 = 95; break;
    case 34:
      ch2 = 42; break;
    case 39:
      ch2 = 97; break;
    case 40:
      ch2 = 98; break;
    case 41:
      ch2 = 99; break;
    case 45:
      ch2 = 94; break;
    case 58:
      ch2 = 101; break;
    case 60:
      ch2 = 52; break;
    case 62:
      ch2 = 54; break;
    case 63:
      ch2 = 58; break;
    case 94:
      ch2 = 50; break;
    case 118:
      ch2 = 56; break;
    case 121:
      ch2 = 53; break;
    case 122:
      ch2 = 45; break;
    case 123:
      ch2 = 49; break;
    case 125:
      ch2 = 51; break;
    default:
      ch2 = this.ch; break;
    }
    return (char)ch2;
  }

  public static String replaceText(String source,
				   String oldstring,
				   String newstring){
    int offset = source.indexOf(oldstring);
    if (offset!=-1) {
      return (source.substring(0, offset))
	+(newstring)
	+(source.substring(offset+
			   oldstring
			   .length()));
    }
    return source;
  }

  public void initLanguage (int lang){
    String file="";

    // Only codes 1..6 select a file.
    switch (lang){
    case 1:
    file="lang.dat"; //EN
	break;
    case 2:
      file="fr.dat"; //FR
      break;
    case 3:
      file="it.dat"; //IT
      break;
    case 4:
      file="de.dat"; //DE
      break;
    case 5:
      file="es.dat"; //ES
      break;
    case 6:
      file="pt.dat"; //PT
      break;
    }
    initText(file);
  }

  public void setupCS()
  {
    cslist = new int[] { 1,0,0,72,-1 };
  }

  public void processEndDemo()
  {
   	setlock(1);
   	ssely = 0;
	// A res other than -1 sets musicwanted to -1.
	if(res != -1)
	  {
		musicwanted = -1;
	  }
	// The ending text is shown only when vodaDemo is absent, "0" or empty. No demo URL gives text
	// 184, demoMode "2" gives 182, and anything else gives 181.
	if(vodaDemo==null || vodaDemo.equals("0") || vodaDemo.equals(""))
	  {
		textheading = 189;
      	stringmax = ScnWidth-56;
      	stringmax = stringmax + 10;
      	if(demoURL == null || demoURL.equals(""))
		  {
			inittext(localText[184]);
		  }
      	else
		  {
			if (demoMode.equals("2") == true){
				inittext(localText[182]);
			}
			else{
				inittext(localText[181]);
			}
		  }
	  }
	
  }
  
  public void processSound(int soundOperation, int soundAction, int soundLoop){
    switch(soundOperation){
      case 0:
        int intSound = DeviceSound.init();
        if(intSound==0){
          SoundAvailable = 0;
          e700Sound = true;
        }else if(intSound==1){
          e700Sound = true;
        }
        break;
      case 1:
        if ( (SoundAvailable != 0) && (SoundOnOff != 0) && (musicwanted > 0) )
        {
          mWanted = musicwanted;
          
          // Values of 100 and up are shifted down by 96, so 101 becomes 5. mWanted must end in
          // 1..18 to index tuneflags.
          if(mWanted>=100)
            mWanted = mWanted - 96;
          
          tFlag = tuneflags[mWanted-1];
          
          // In mode 1, flag 2 tunes are skipped. In mode 2, flag 1 tunes are skipped, as is the
          // tune already last played. Flag 3 plays in both modes.
          if( (SoundOnOff == 1) && (tFlag != 2) )
            DeviceSound.PlaySound(soundAction, soundLoop);
          
          if( (SoundOnOff == 2) && (tFlag != 1) && (musicwanted != DeviceSound.getLastSound()))
            DeviceSound.PlaySound(soundAction, soundLoop);
        }
        break;
      case 2:
        if(SoundAvailable != 0)
          DeviceSound.PlaySound(0, 1);
        break;
      case 4:
        if ( (SoundAvailable != 0) && (SoundOnOff != 0) )
          DeviceSound.PlayStoredSound();
        break;
    }
  }
  
  
  public int getLastSound(){
    return DeviceSound.getLastSound();
  }
  
  public int getMusicWanted(){
    return musicwanted;
  }
  
  public int getQed(){
    return DeviceSound.getQed();
  }
  
  
  int sf, needswish, sonicoffset;
  
  int stringmax;  //Max Length of String
  int textheading;  //Heading Number

  public void drawSonic ()
  {
    sf = 14;
    needswish = -1;
    sonicoffset = 0;
    
    
    switch(sonicmode)
      {
        
      case 1:
        if(hurt==1)
          {
            sf = 43;
          }
        else if(inertia<-13)
          {
            sf = 16;
          }
        else if(inertia>3)
          {
            sf = 18;
          }
        else
          {
            sonicoffset = -2;
            // inertia -13..3 cycles frames 20, 22, 24, for example -12 gives 22. The odd frame
            // after each is the sonicdir>0 variant.
            sf = 20+(((inertia-(-13))%3)<<1);
            if(superjump!=0)
              {
                if(inertia<0)
                  {
                    // Swish frames are 30..33, drawn as 98..101 when sonicdir>0.
                    needswish = 30+((inertia-(-13))%4);
                  }
              }
          }
        break;
        
      case 2:
        sf = 20+((tractortime%3)<<1);
        break;
        
      case 3:
        sf = 37;
        if( firstjump==0 )
          {
            sonicoffset = 4;
          }
        break;
        
      case 4:
        sf = 37;
        if(firstjump==0)
          {
            sonicoffset = 4;
          }
        break;
        
      case 5:
        sf = 49;
        break;
        
      case 6:
        sonicx = enemyx[wonattatch]+enemymove[wonattatch]+wonattatchx;
      }
    if(sonicdir>0)
      {
        sf++;
      }
    
    // While invulnerable, the sprite is drawn only when FlagVal has bit 0 clear.
    if( (invulnerable==0)||(FlagVal&1)==0 )
      {
	BaseCentreScaleBlit(SpritePic,sonicx,(sonicy-scrolly)+sonicoffset+1,sf);
        if(needswish>=0)
          {
            if(sonicdir>0)
	      BaseCentreScaleBlit(SpritePic,sonicx,sonicy-scrolly,needswish+98-30);
            else
	      BaseCentreScaleBlit(SpritePic,sonicx,sonicy-scrolly,needswish);
          }
      }
    // A negative overlay frame means none is drawn; overlays ignore the invulnerability check.
    if(addoverlay>=0)
      {
	CentreScaleBlit(SpritePic,ovx,ovy,addoverlay);
      }
    if(addoverlay2>=0)
      {
	CentreScaleBlit(SpritePic,ovx2,ovy2,addoverlay2);
      }
  }

}
