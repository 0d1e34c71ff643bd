import javax.microedition.lcdui.Graphics;

public class Game_Draw extends Device{

	public int LoopMode=0;
	
 int 
        n;

 private DeviceImage
  SpritePic,
  BlockPic,
  ExtrasPic,
  staticBG;
 private int
  mbx, mby, ScnWidth, ScnHeight;
int FlagVal;
 private DeviceImage
  Font;
////// GAME STRUCTURES
 byte
  // enemies..
  enemyx[]=new byte[354], enemytype[]=new byte[355],enemydir[]=new byte[354];
 int enemymove[]=new int[354], enemydata[]=new int[354], enemyy[]=new int[354], drawY,cheatactive[]={0,0,0,0,0,0};
 int temp2, temp3,invulnerable;

 Graphics G;

 int digatalalti = 0;
 int zone, sect, gzone;
 int sonicx, sonicy, sonicdir, sonicmode, superjump, firstjump, hurt, inertia;
 int scrolly, maxscrolly, tractortime, rings, lives, bonustime;
 String bonustext;
 int bosshurt, bosshealth, bossbob, bossmode;
 int chain1x, chain1y, chain2x, chain2y, chainfall;
 int slidexoff = 0, slideyoff = 0;
 String stringlist[] = new String[50];
 int numstrings, teletype, telemax, boxh;
 int addoverlay, addoverlay2, ovx, ovy, ovx2, ovy2;
 int t, n2, ao, sf, needswish, sonicoffset;
 int amf, amx, amy, amh;
 int temp1;
 int lineshown, maxlines, tut, tut2done;
 int type, dy;
 int wonattatch, wonattatchx;
 int si;
 public static String[] localText;

 private void DrawGame() {

  slidexoff = 0;
  slideyoff = 0;
  
  //
  ////////////////////////////////////// BG
  FlagVal++;
  // setClip replaces the whole clip, so the last sprite clip of the previous frame would still
  // apply. The clip is reset to full screen here and again before each full-screen fill below.
  G.setClip(0, 0, ScnWidth, ScnHeight);
  staticBG.drawImage(G, 0, 0, Graphics.TOP | Graphics.LEFT);

  //
  ////////////////////////////////////// ENEMIES
  // Positions are in 128-unit space; they are scaled to screen pixels before each clipped blit.
  addoverlay = -1;
  addoverlay2 = -1;
  for (n = 0; n < si; ++n) {
   // A negative type marks an empty slot. enemytype is a byte array, so -1 is stored as is.
   if ((type = enemytype[n]) > -1) {
    mby = enemyy[n] - scrolly;
    // Only enemies within -16 < y < 128 after scrolling are drawn, which is the visible 128-unit
    // height plus a sprite's margin above it.
    if (mby < 128 && mby > -16) {
     mbx = enemyx[n];
     switch (type) {
			
      default:
       break;
      case 5:

       t = enemydata[n] >> 2;

       if (t == 0) {
        CentreScaleBlit(SpritePic, mbx, mby, 11);

        dy = (sonicy - (enemyy[n]));
        // Negative if Sonic is ABOVE
        // Positive if he's BELOW

        if (dy < 24 && dy > -16) {
         tryaddoverlay(52, mbx, mby + 2);
        } else {
         CentreScaleBlit(SpritePic, mbx, mby + 2, 52);
        }
       }
       if (t == 1) {
        CentreScaleBlit(SpritePic, mbx, mby, 53);
       }
       if (t == 2) {
        CentreScaleBlit(SpritePic, mbx, mby, 54);
       }
       break;
      case 6:
       t = enemydata[n] >> 2;

       if (t == 0) {
        CentreScaleBlit(SpritePic, mbx, mby, 12);
        dy = (sonicy - (enemyy[n]));
        // Negative if Sonic is ABOVE
        // Positive if he's BELOW

        if (dy < 24 && dy > -16) {
         tryaddoverlay(55, mbx, mby + 2);
        } else {
         CentreScaleBlit(SpritePic, mbx, mby + 2, 55);
        }

       }
       if (t == 1) {
        CentreScaleBlit(SpritePic, mbx, mby, 56);
       }
       if (t == 2) {
        CentreScaleBlit(SpritePic, mbx, mby, 57);
       }
       break;
      

      case 9:
      case 0:
       if (enemydata[n]>0) {
        mby += 4;
       }
       // Scale from 128-unit space to pixels as x * ScnWidth >> 7. With ScnWidth 176 and x 64,
       // that is 11264 >> 7 = 88, the screen centre.
       temp1 = mbx + enemymove[n];
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=0;
       temp3<<=2;
       // framelist holds four ints per frame: clip width, clip height, and the offsets subtracted
       // from the draw point. The sheet is drawn shifted so that only this frame shows inside the
       // clip rectangle at temp1, temp2.
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       BlockPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);
       break;

      case 13:
      case 1:
       mbx += enemymove[n];
       if (enemydata[n] < 4) {
        // Only data 1 and 2 shift the sprite down by 4. Data 0 and 3 draw in place.
        if (enemydata[n] == 0 || enemydata[n] > 2) {
        } else {
         mby += 4;
        }
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        temp3=1;
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        BlockPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       } else {
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        // For data 4 and up, every 4 steps picks the next frame: 4..7 gives frame 26, 8..11 gives
        // 27.
        temp3=(26+((enemydata[n] - 4)>>2));
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        BlockPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);
       }

       break;
      case 12:
      case 2:
       mby += (((enemydata[n] > 0) ? 4 : 0));
       mbx += enemymove[n];
       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=2;
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       BlockPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);
       break;
      case 3:
       if (enemydata[n] == 0) {
        t = ((FlagVal >> 1)) & 3;
        t += 6;
        CentreScaleBlit(ExtrasPic, mbx, mby, t);
       } else {
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        temp3=(28+(enemydata[n]>>2));
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       }

       break;
      case 4:
       mbx += enemymove[n];
       if (enemydata[n] > 0) {
        if (enemydata[n] > 4) {
         mby += 4;
         temp1 = mbx;
         temp1 *= ScnWidth;
         temp2 = mby;
         temp2 *= ScnHeight;
         temp1>>=7;
         temp2>>=7;
         temp3=51;
         temp3<<=2;
         G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
         ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);


        } else {
         mby -= 2;
         temp1 = mbx;
         temp1 *= ScnWidth;
         temp2 = mby;
         temp2 *= ScnHeight;
         temp1>>=7;
         temp2>>=7;
         temp3=10;
         temp3<<=2;
         G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
         ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

        }
       } else {
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        temp3=13;
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       }
       break;

     case 11:
       mbx += enemymove[n];
       if (enemydata[n] > 0) {
        if (enemydata[n] > 4) {
         mby += 4;
         temp1 = mbx;
         temp1 *= ScnWidth;
         temp2 = mby;
         temp2 *= ScnHeight;
         temp1>>=7;
         temp2>>=7;
         temp3=51;
         temp3<<=2;
         G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
         ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);


        } else {
         mby -= 2;
         temp1 = mbx;
         temp1 *= ScnWidth;
         temp2 = mby;
         temp2 *= ScnHeight;
         temp1>>=7;
         temp2>>=7;
         temp3=10;
         temp3<<=2;
         G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
         ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

        }
       } else {
        temp1 = mbx;
        temp1 *= ScnWidth;
        temp2 = mby;
        temp2 *= ScnHeight;
        temp1>>=7;
        temp2>>=7;
        temp3=13;
        temp3<<=2;
        G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
        ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       }

       break;
      case 14: // ANTENNA
       drawantenna(n, mbx, mby, 0);

       break;

      case 8: // SPINNER
       if (sect < 2) {
        // The spinner reads its state from slot n + 3, so that slot must exist and belong to it.
        n2 = n + 3;
        ao = 0;
        if (enemydata[n2] > 0) {
         ao = 4;
        }
        mbx += 4;

        drawspinner((mbx), (mby + ao));
        CentreScaleBlit(SpritePic, mbx, mby + ao, 39);
       }
       break;
      case 10:
       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=(28+(enemydata[n]>>2));
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);


       break;
      case 7:
       if (enemydata[n] > 4) {
        mby += 4;
       }
       if (gzone == 0) {

        t = 58;
        if ((FlagVal & 2) == 0) {
         t += 2;
        }
        if (enemydir[n] == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 1) {

        t = 62;
        if ((FlagVal & 4) == 0) {
         t += 2;
        }
        if (enemydir[n] == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 2) {

        t = 66;
        if ((FlagVal & 2) == 0) {
         t += 2;
        }
        if (enemydir[n] == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 3) {
        t = 70;
        if (enemydir[n] == 0) {
         t = 102;
        }
        if ((FlagVal & 2) == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 4) {

        t = 72;
        if (enemydir[n] == 0) {
         t = 74;
        }
        if ((FlagVal & 4) == 0) {
         t++;
        }
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }
       if (gzone == 5) {
        // Ping-pong over 8 steps. 0..7 folds to 0,1,2,3,4,3,2,1, giving frames 104..108 and back.
        t = (FlagVal >> 1) & 7;
        if (t > 4) {
         t = 8 - t;
        }
        t += 104;
        CentreScaleBlit(BlockPic, mbx + enemymove[n],
         mby, t);
       }

  
       break;
      case 18:

       // Drawing advances this enemy's animation counter, so it steps once per DrawGame call. The
       // byte wraps past 127, but & 3 still keeps t within 6..9.
       enemydir[n]++;

       t = (enemydir[n] >> 1) & 3;
       t += 6;
       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=t;
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

      
       break;
      case 19:

       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=(45+(enemydata[n]>>1));
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);
 

       break;
      case 20: // BOSS
      //////////////////////////////// DRAW BOSS
      
       if (bossbob > 0) {
        mby += 4;
       }
       // A hurt boss is hidden on alternate frame pairs so that it flashes.
       if (bosshurt == 0 || (FlagVal & 2) == 0) {
        if (gzone == 5) {
         CentreScaleBlit(BlockPic, mbx, mby, 81);
        } else {
         CentreScaleBlit(ExtrasPic, mbx, mby, 76 + gzone);
        }
       }
       // gzone 3 hangs two chains from fixed points 14 units either side. Other zones swing one
       // chain, plus a second for gzone 4 and up.
       if (gzone == 3) {

        chain(mbx - 14,
            mby + 10,
            mbx - 14,
            mby + 10 + chain1y, 0);
        chain(mbx + 14,
            mby + 10,
            mbx + 14,
            mby + 10 + chain2y, 0);
       } else {
        chain(mbx, mby + 10,
            mbx + chain1x,
            mby + 10 + chain1y, 0);
        if (gzone >= 4) {
         chain(mbx, mby + 10,
             mbx + chain2x,
             mby + 10 + chain2y, 1);
        }
       }
       break;
      case 21:

       ScaleBlit(ExtrasPic, mbx, mby, 82 + (enemydata[n] >> 1));

       break;
      case 22:
       t = enemydir[n] + 88;
       temp1 = mbx;
       temp1 *= ScnWidth;
       temp2 = mby;
       temp2 *= ScnHeight;
       temp1>>=7;
       temp2>>=7;
       temp3=t;
       temp3<<=2;
       G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
       ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

       break;


     }
    }
   }
  }



  //
  ////////////////////////////////////// INTERFACE

  sf = 14;
  needswish = -1;
  sonicoffset = 0;

  
  switch (sonicmode) {
   default:
    break;
   case 1:

    if (hurt == 1) 
    {sf = 43;}
	else
    if (inertia < -13) {
     sf = 16;
    } else if (inertia > 3) {
     sf = 18;
    }
    else {
     sonicoffset = -2;
     // inertia runs -13..3 here. (inertia + 13) % 3 << 1 gives 0, 2 or 4, so sf is 20, 22 or 24.
     // For example, inertia -10 gives 3 % 3 = 0, so sf = 20.
     sf = (20 + (((inertia - (-13)) % 3) << 1));
     if (superjump != 0 && inertia < 0) {
      // Gives a swish frame of 30..33. The right-facing version below is 98..101.
      needswish = 30 + ((inertia - (-13)) % 4);
     }
    }
    break;
   case 2: // TRACTOR
    sf = 20 + ((tractortime % 3) << 1);
    break;
   case 3:
    sf = 37;
    if (firstjump == 0) {
     sonicoffset = 4;
    }
    break;

   case 4:
    sf = 37;
    if (firstjump == 0) {
     sonicoffset = 4;
    }
    break;

   case 5:
    sf = 49;
    break;
   case 6: // ON BOSS ATTATCH
    // While attached, Sonic's x is recomputed every frame from the boss slot's position plus the
    // stored offset.
    sonicx = enemyx[wonattatch] + enemymove[wonattatch] + wonattatchx;
    break;
  }
  // Facing right selects the next frame, sf + 1, for every mode.
  if (sonicdir > 0) {
   sf++;
  }
  
  // While invulnerable, Sonic is skipped on odd FlagVal values, which makes him flicker.
  if (invulnerable == 0 || (FlagVal & 1) == 0) {
   
   BaseCentreScaleBlit(SpritePic, 
		   sonicx, 
		   sonicy - scrolly + sonicoffset + 1, sf);
   if (needswish >= 0) {
    if (sonicdir > 0) {
     BaseCentreScaleBlit(SpritePic, sonicx, sonicy - scrolly, needswish + 98 - 30);
    } else {
     BaseCentreScaleBlit(SpritePic, sonicx, sonicy - scrolly, needswish);
    }
   }
  }
  //

  if (addoverlay >= 0) {
   CentreScaleBlit(SpritePic, ovx, ovy, addoverlay);
  }
  if (addoverlay2 >= 0) {
   CentreScaleBlit(SpritePic, ovx2, ovy2, addoverlay2);
  }

  if (bonustime > 0) {
   // The countdown runs inside drawing, so bonustime counts drawn frames. The text blinks every 2
   // frames.
   --bonustime;
   if ((FlagVal & 2) == 0) {
    drawY = (3 * 8);
    Tad(bonustext);
   }
  }

  if (bossmode != -1) {
   G.setClip(0, 0, ScnWidth, ScnHeight);
   G.setColor(0, 0, 100);
   G.fillRect((ScnWidth - 112) >> 1, ScnHeight - 7, 112, 6);
   G.setColor(255, 0, 0);
   // bosshealth is out of 256. For example, 128 gives (110 * 128) >> 8 = 55 pixels, half of the
   // 110-pixel fill inside the 112-pixel frame.
   G.fillRect((ScnWidth - 110) >> 1, ScnHeight - 6, (110 * bosshealth) >> 8, 4);
  }

  temp1 = 2;
  temp2 = 2;
  // HUD icons use fixed pixel positions and are not scaled from 128-unit space.
  temp3=34;
  temp3<<=2;
  G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
  ExtrasPic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

  ClivePrint(11, 2, rings + "", 0); // RINGS!


  if (cheatactive[5] == 0 || (FlagVal & 2) == 0) {
   temp1 = 2;
   temp2 = 12;
   temp3=35;
   temp3<<=2;
   G.setClip(temp1, temp2, framelist[temp3], framelist[temp3+1]);
   SpritePic.drawImage(G, temp1 - framelist[temp3+2], temp2 - framelist[temp3+3], Graphics.TOP | Graphics.LEFT);

        }
  ClivePrint(17, 12, lives + "", 0); // LIVES!
  
  //////////////////////////////////////// SCROLLY BAR ON RIGHT///
  G.setClip(0, 0, ScnWidth, ScnHeight);
  amx = ScnWidth - (6);
  amy = 30;
  amh = 70;
  // maxscrolly must be nonzero, or this integer division throws.
  amf = ((amh) * (scrolly) / maxscrolly);
  
  
  if (digatalalti != 0) {
   teletype = 0;
   telemax = 9999;
   tinyprint(0, ScnHeight - 20, scrolly + "", 1);
  }
  if (tut != 0&&LoopMode==1) {
   G.setClip(0, 0, ScnWidth, ScnHeight);
   if (tut2done == 0) {
    maxlines = 4;
   }
   if (tut2done == 1) {
    maxlines = 8;
   }
   if (tut2done == 1) {
    maxlines = 8;
   }
   if (tut2done == 0) {
    drawY = (30);
   }
   if (tut2done == 1) {
    drawY = (10);
   }
   boxh = 0;
   if (tut2done == 0) {
    boxh = 57;
   }
   if (tut2done == 1) {
    boxh = 93;
   }

   bluebox(15 + boxh);
   if (lineshown > 0) {
    // Subtraction binds tighter than >>, so the x here is (ScnWidth - 10) >> 1.
    Blit(Font, ScnWidth - 10 >> 1, drawY + 13, 5, 3, 0, 0);
   }
   // The lower arrow shows only while lines remain below the window.
   if (lineshown + maxlines <= numstrings) {
    Blit(Font, ScnWidth - 10 >> 1, drawY + boxh + 9, 5, 3, 0, 2);
   }
    Tad((localText[5]));
   
   Gap();

   teletype = 0;
   telemax = 9999;
   n = 0;
   // stringlist has 50 entries, so lineshown + maxlines must stay at or under 50.
   while (n < maxlines) {
    tinyprint(0, drawY + 4, stringlist[n + lineshown], 1);
    drawY += 10;
    ++n;
   }
  }
  //
  if (sonicmode == 6 && sect == 2) {
   showlevdone();
  }


 }
	
	
	void chain(int x1, int y1, int x2, int y2, int kind) {

  int mx, my;
  int mx2, my2;
  y1 += chainfall;
  // The far end takes twice the fall of the anchor, so the chain stretches as it drops.
  y2 += (chainfall<<1);

  // scale both ends from 128-unit space to screen pixels
  x1 *= ScnWidth;
  y1 *= ScnHeight;
  x2 *= ScnWidth;
  y2 *= ScnHeight;
  x1 >>= 7;
  y1 >>= 7;
  x2 >>= 7;
  y2 >>= 7;
  // From here on, x2 and y2 are offsets from x1, y1. This is why the end-piece positions add x1
  // and y1 back.
  x2 -= x1;
  y2 -= y1;
  // 8.8 fixed point step between links
  mx2 = x2 << 8;
  my2 = y2 << 8;

  int links = 7;
  // Links sit at q = 0..6 of 7 steps, so none is placed at the far end. The end piece drawn below
  // covers it.
  for (int q = 0; q < links; ++q) {
   mx = mx2 / links;
   my = my2 / links;
   mx *= q;
   my *= q;
   mx >>= 8;
   my >>= 8;
   dolink(x1 + mx, y1 + my);
  }

  if (zone == 0) {
   FBlit(ExtrasPic, (x2 - (12)) + x1, (y2 - (6)) + y1, 120);
  }
  if (zone == 1) {
   FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, 119);
  }
  if (zone == 2) {
   FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, 121);
  }
  if (zone == 3) {
   FBlit(ExtrasPic, (x2 - (12)) + x1, (y2 - (6)) + y1, 122);
  }
  if (zone == 4) {
   FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, 127);
  }
  if (zone == 5) {
   if (kind == 0) {
    FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, 123);
   } else {
    FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, 125);
   }
  }
  if (zone == 6) {
   if (kind == 0) {
    FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, 126);
   } else {
    FBlit(ExtrasPic, (x2 - (6)) + x1, (y2 - (6)) + y1, 125);
   }
  }
 }
	
	 
 
}
