import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Game_Draw extends Device {
	public byte[] menu = new byte[34];
	public byte[] highscores = new byte[220];
	private Random random;

	private DeviceImage ZsPic = null;
	private DeviceImage SpritePic;
	private DeviceImage BlockPic;
	private DeviceImage ExtrasPic;
	private int ScnWidth;
	private int ScnHeight;
	int FlagVal;
	int drawY;
	Graphics G;
	int zone;
	int sect;
	int score;
	int lselx = 0;
	int lsely = 0;

	void box(int xx, int yy, int xs, int ys) { // filled box with clipped corners
		G.fillRect(xx + 1, yy, xs - 2, ys);
		G.fillRect(xx, yy + 1, xs, ys - 2);
	}

	void outbox(int xx, int yy, int xs, int ys, int r, int g, int b, int r2, int g2, int b2) {
		G.setColor(r, g, b);
		G.fillRect(xx + 1, yy, xs - 2, ys);
		G.fillRect(xx, yy + 1, xs, ys - 2);
		G.setColor(r2, g2, b2);
		G.fillRect(xx + 1, yy, xs - 2, 1);
		G.fillRect(xx, yy + 1, 1, ys - 2);
	}

	void outline(int xx, int yy, int xs, int ys, int r, int g, int b, int r2, int g2, int b2) {
		G.setColor(r, g, b);
		G.drawLine(xx, yy - 1, xx + xs - 1, yy - 1);
		G.drawLine(xx - 1, yy, xx - 1, yy + ys - 1);
		G.setColor(r2, g2, b2);
		G.drawLine(xx, yy + ys, xx + xs - 1, yy + ys);
		G.drawLine(xx + xs, yy, xx + xs, yy + ys - 1);
	}

	void inbox(int xx, int yy, int xs, int ys, int r, int g, int b, int r2, int g2, int b2) {
		G.setColor(r, g, b);
		G.fillRect(xx + 1, yy, xs - 2, ys);
		G.fillRect(xx, yy + 1, xs, ys - 2);
		G.setColor(r2, g2, b2);
		G.fillRect(xx + 1, yy + ys, xs - 2, 1);
		G.fillRect(xx + xs, yy + 1, 1, ys - 2);
		G.fillRect(xx + xs - 1, yy + ys - 1, 1, 1);
	}

	private void DrawZoneSelect() {
		slideyoff = 0;
		slidexoff = 0;
		Cls(0);

		int sh = 3;
		int teletyped = 0;
		int showRia = 0;
		int showDrax = 0;
		// Either flag adds a seventh row to the loop. The block then starts sh pixels higher to
		// make room for it.
		if (bonusunlocked == 1 || highscores[5] == 1) showDrax = 1;

		if (showDrax == 1) drawY -= sh;
		if (showRia != 0) {
			drawY -= 27;
			drawY -= teletyped;
			HTad(localText[60]);
			drawY += teletyped;
			drawY += 27;
		}
		else {
			// Lifts the title by the same 27 pixels that the following translate applies to the
			// rows, so they stay aligned.
			drawY -= 27;
			Tad(localText[60]);
			drawY += 27;
		}

		// Centres the 128-pixel-wide panel. For example, a 176-pixel screen gives (176-128)>>1 =
		// 24. The translate at the end must undo exactly this offset.
		G.translate((ScnWidth - 128)>>1, -27);

		teletype = 0;
		telemax = 9999;
		
		for (int y =0;y < 6 + showDrax; y++) {
			int ox = 0;
			// Even rows use the source strip 16 pixels lower, so neighbouring rows alternate
			// shading.
			if ((y&1) == 0) ox = 16;
			
			Blit(ZsPic, 0, drawY, 128, 16, 0, ox);
			
			// The selection highlight is drawn only while bit 2 of FlagVal is clear.
			if (y == lsely && ((FlagVal & 2) == 0)) 
			{
				if (lselx == 0) Blit(ZsPic, 20, drawY, 27, 16, 0, 64 + ox);
				if (lselx == 1) Blit(ZsPic, 40, drawY, 37, 16, 27, 64 + ox);
				if (lselx == 2) Blit(ZsPic, 70, drawY, 27, 16, 64, 64 + ox);
			}
			// Each zone has three sector bytes at highscores[10 + zone*3 + sector]; 0 means locked
			// and 2 means completed. If the first sector is 0, the whole row is drawn as locked.
			if (highscores[10 + y * 3  ] == 0)
			{
				// locked zone: plain bar with both locks
				G.setClip(0, 0, ScnWidth, ScnHeight);
				{
					if (ox == 0) G.setColor(33, 85, 189);
					else G.setColor(16, 69, 156);
					G.fillRect(0, drawY + 1, 128, 14);
				}
				Blit(ZsPic, 39, drawY , 38, 16, 0, 32 + ox); // lock
				Blit(ZsPic, 69, drawY , 28, 16, 38, 32 + ox); // lock
			}
			else
			{
				// Completed sectors become a bitmask with bits 1, 2 and 4, so 7 means all three
				// are done. For example, sectors 1 and 3 done gives 1 + 4 = 5.
				int levelsgot = 0;
				if (highscores[10 + y * 3 + 0] == 2) levelsgot++;
				if (highscores[10 + y * 3 + 1] == 2) levelsgot+=2;
				if (highscores[10 + y * 3 + 2] == 2) levelsgot+=4;
				int zone = y;
				if (highscores[10 + y * 3 + 1] == 0) Blit(ZsPic, 39, drawY , 38, 16, 0, 32 + ox); // lock
				if (highscores[10 + y * 3 + 2] == 0) Blit(ZsPic, 69, drawY , 28, 16, 38, 32 + ox); // lock
				Blit(ZsPic, 4, (drawY + 2) , 12, 12, 91, 32 + (zone)*12);

				// all three sectors completed
				if (levelsgot == 7) 
				{
					Blit(ZsPic, 104, (drawY -0) + 1, 19, 14, 103, 32 + (zone)*14);
					// On about 1 call in 256, a sparkle is drawn over the completed badge.
					if ((random.nextInt() &255) == 0) Blit(ZsPic, 101, (drawY-2) , 11, 11, 63+4,32);
				}
				else
				{
					if ((levelsgot &1) != 0)
						Blit(ZsPic, 103, (drawY + 1) , 6, 14, 103, 32 + (zone)*14);
					else
						Blit(ZsPic, 103, (drawY + 1) , 6, 14, 67, 32+18);
					if ((levelsgot &2) != 0)
						Blit(ZsPic, 110, (drawY + 1) , 7, 14, 109, 32 + (zone)*14);
					else
						Blit(ZsPic, 110, (drawY + 1) , 7, 14, 73, 32+18);
					if ((levelsgot &4) != 0)
						Blit(ZsPic, 118, (drawY + 1) , 6, 14, 116, 32 + (zone)*14);
					else
						Blit(ZsPic, 118, (drawY + 1) , 6, 14, 80, 32+18);
				}
				tinyprint(58, drawY + 4, localText[61 + zone] + " " + localText[34], 4);
			}
			drawY += 14;
		}

		G.translate(-((ScnWidth-128)>>1), 27);
	}

	private void DrawResults() {
		DrawGame();
		slidexoff = slidex;
		slideyoff = slidey;
		G.setClip(0, 0, ScnWidth, ScnHeight);
		drawY = 10;
		int leftX = 10;
		bluebox(105);
		Tad(localText[43]);
		Gap();
		Tad(localText[61 +zone]);
		Tad(localText[34]);
		if (ringsshown >= 50) {
			int bem = 111;
			if (zone == 6) bem = 124;
			FBlit(BlockPic, (ScnWidth >> 1) + 20, drawY + 1, bem);
			if (spark > 0) {
				spark--;
				FBlit(SpritePic, (ScnWidth >> 1) + 20, drawY - 2, 117);
			}
		} else {
			FBlit(SpritePic, slidexoff + (ScnWidth >> 1) + 20, slideyoff + drawY + 1, 112);
		}
		Tad(localText[44] + " " + (sect + 1));
		Gap();
		ClivePrint(leftX, drawY, localText[45], 0);
		ClivePrint(leftX, drawY, "" + (score), 2);
		drawY += 12;
		FBlit(ExtrasPic, leftX - 1, slideyoff + drawY, 34);
		ClivePrint(leftX, drawY, "    " + ringsshown, 0);
		// Appending "00" shows rings times 100, matching the total below. For example, 12 rings
		// shows 1200.
		ClivePrint(leftX, drawY, "" + ringsshown + "00", 2);
		drawY += 12;
		ClivePrint(leftX, drawY, localText[46], 0);
		ClivePrint(leftX, drawY, "" + timebonus, 2);
		drawY += 12;
		Gap();
		ClivePrint(leftX, drawY, localText[47], 0);
		ClivePrint(leftX, drawY, "" + (score + (ringsshown) * 100 + timebonus), 2);
	}

	private void DrawReady() {
		DrawGame();
		drawY = 48;
		Tad(localText[61 + zone]);
		Tad(localText[34]);
		Gap();
		Tad(localText[44] + " " + (sect + 1));
	}

	private void DrawLevelFailed() {
		DrawGame();

		drawY = 3;
		// Empty lines only move drawY down before the message.
		Tad("");
		Tad("");
		Tad("");

		// With no lives left, a two-item menu is shown. menu[6] holds the selected item, 0 or 1.
		if (livesshown == 0) {
			G.setClip(0, 0, ScnWidth, ScnHeight);
			bluebox(32 + 7);
			Tad(localText[40]);
			Gap();
			Mad((menu[6] == 0), localText[19]);
			if (demoMode.equals("1") || demoMode.equals("2")) {
				Mad((menu[6] == 1), localText[188]);
			} else {
				Mad((menu[6] == 1), localText[1]);
			}
		} else {

			Tad("");
			Tad("");
			Tad(localText[37]);

		}
	}

	private void DrawLevelDone() {
		DrawGame();
		showlevdone();
	}

	void showlevdone() {
		drawY = 3;
		Tad("");
		Tad("");
		Tad(localText[61 + zone]);
		Tad(localText[34]);
		Tad(localText[44] + " " + (sect + 1));
		Tad(localText[36]);
		Tad("");
		// The high-score line is shown only when a high score was reached and bit 4 of FlagVal is
		// clear.
		if ((gothiscore != 0) && ((FlagVal & 4) == 0)) {
			Tad(localText[59]);
		}
	}

	void tryaddoverlay(int addoverlay, int ovx, int ovy) {
		// The first slot is filled only while it holds -1. Any later call overwrites the second
		// slot, so a third call replaces the second overlay.
		if (this.addoverlay == -1) {
			this.addoverlay = addoverlay;
			this.ovx = ovx;
			this.ovy = ovy;
		} else {
			addoverlay2 = addoverlay;
			ovx2 = ovx;
			ovy2 = ovy;
		}
	}

	int slidex = 0;
	int slidey = 0;
	int slidexoff = 0;
	int slideyoff = 0;
	public String demoMode = ((MIDlet) Shell.sInstance).getAppProperty("ms-demoMode");

	int teletype;
	int telemax;
	int spark;

	int livesshown;
	int addoverlay;
	int addoverlay2;
	int ovx;
	int ovy;
	int ovx2;
	int ovy2;
	int bonusunlocked = 0;
	int gothiscore;
	int ringsshown;
	int timebonus;
	public static String[] localText;
}
