import java.util.Random;

public class Game_Draw extends Device {
	public int key_up = 0;
	public int key_down = 0;
	public int key_left = 0;
	public int key_right = 0;
	public int key_fire = 0;
	public int key_hash = 0;
	public int key_1 = 0;
	public int key_3 = 0;

	public int LoopModeWanted = 3;
	public int FirstFrame = 1;
	public int MenuTimer;
	private Random random;
	public int vibrawanted = 0;

	int n;
	private int mby;

	byte[] enemyx = new byte[354];
	int[] enemyy = new int[354];
	byte[] enemytype = new byte[355];
	byte[] enemydir = new byte[354];
	int[] enemymove = new int[354];
	int[] enemydata = new int[354];

	int[] cheatactive = { 0, 0, 0, 0, 0, 0 };

	int ticks;
	int mins;
	int secs;

	int invulnerable;

	int zone;
	int sect;
	int gzone;

	int sonicx;
	int sonicy;
	int sonicacc;
	int sonicdir;
	int sonicmode;
	int ignorekeys = 0;

	int hurt;
	int inertia;
	int scrolly;

	int score;

	int srot;
	int spic;

	int bosshurt;
	int bosshealth;
	int bossbob;
	int bossmode;
	int bosstime;
	int bosslistptr;

	int chain1x;
	int chain1y;
	int chain2x;
	int chain2y;
	int chainrot1;
	int chainvel;
	int chainlen;
	int chainfall;
	int chainfallg;

	int realbossx;
	int realbossy;

	public int musicwanted = 0;
	int levelover;
	int levelovertime;

	int[] bossstart = { 1, 12, 8, 19, 71, 79, 79 };
	int numstrings;
	int h;
	int lineshown;
	int maxlines;
	int tut;

	int type;
	int b;
	int dx;
	int dy;
	int perc;
	int si;

	private void processDebrisRing(int index) {
		enemyx[index] += enemymove[index];
		// enemydata is a vertical speed growing by 1 per frame, so a start of -3 rises 3, 2, 1 and
		// then falls; the slot is freed 128 below scrolly.
		enemyy[index] += enemydata[index];
		enemydata[index]++;

		if (enemyy[index] >= scrolly + 128) {
			enemytype[index] = -1;
		}
	}

	private void processExplosion(int index) {
		enemydata[index]++;
		if (enemydata[index] == 8) {
			enemytype[index] = -1;
		}
	}

	private void processBoss(int index) {
		if (tut != 0)
			return;

		if (bossbob > 0)
			bossbob--;
		if (bosshurt > 0)
			bosshurt--;

		switch (bossmode) {
			case 0:
				// zone indexes bossstart, so it must be 0..6.
				bosslistptr = bossstart[zone];
				bosstime = bosslist[bosslistptr * 5 + 2];
				bossmode = 1;

				chain1x = 0;
				chain1y = 5;
				chain2x = 0;
				chain2y = 5;
				chainrot1 = 123;
				chainvel = 11;
				chainlen = 24;
				chainfall = 0;
				chainfallg = 0;
				break;

			case 1:
				b = bosslistptr * 5;
				dx = bosslist[b + 0];
				dy = bosslist[b + 1];

				bosstime--;
				// perc runs from 19 down to 0 across a segment, since bosstime counts down from
				// the segment length, which must not be zero. Perc 0-2 and 17-19 move at half
				// speed and perc 7-12 at one and a half, so dx 8 becomes 4 at the ends and 12
				// mid-segment.
				perc = bosstime * 20 / bosslist[b + 2];

				// Accelerate / Decelerate
				if (perc < 3 || perc > 16) {
					dx = dx >> 1;
					dy = dy >> 1;
				}
				if (perc > 6 && perc < 13) {
					dx = dx + (dx>>1);
					dy = dy + (dy>>1);
				}

				realbossx += dx;
				realbossy += dy;

				// realbossx and realbossy hold twice the sprite position so half steps build up;
				// the byte cast wraps x outside -128..127.
				enemyx[index] = (byte) (realbossx >> 1);
				enemyy[index] = realbossy >> 1;

				if ((bosstime) == 0) {
					// Each bosslist record is five ints: dx, dy, duration, next record index,
					// chain mode.
					bosslistptr = bosslist[b + 3]; // new pattern
					bosstime = bosslist[bosslistptr * 5 + 2];
				}

				b = bosslist[bosslistptr * 5 + 4]; // Chain Mode
				if ((b) == 1)
				{ // Chain 1 rise
					// This assumes a 50-tick segment: chain1y climbs from 5 to 69 over the first
					// 10 ticks, then drops from 67 back to 5 over the last 40.
					if (bosstime < 40) {
						chain1y = 5 + bosstime * 64 / 40;
					} else {
						chain1y = 5 + (50 - bosstime) * 64 / 10;
					}
				}
				if ((b) == 2)
				{ // Chain 1 rise with motion
					// chainvel is always pulled toward chainrot1 = 128, so the chain swings back
					// and forth around 128.
					if (chainrot1 > 128) {
						chainvel--;
					}
					if (chainrot1 < 128) {
						chainvel++;
					}
					chainrot1 += chainvel;

					rotatechain(chainrot1, 30);
				}
				if ((b) == 3)
				{ // Chain 1 open in
					if (chainlen > 24) {
						chainlen--;
					}
					chainrot1 += 4;

					rotatechain(chainrot1, chainlen);
				}
				if ((b) == 4)
				{ // Chain 1 open fully
					if (chainlen < 60) {
						chainlen++;
					}
					chainrot1 += 4;

					rotatechain(chainrot1, chainlen);
				}
				if ((b) == 5)
				{ // Both Chains rise
					if (bosstime > 40) {
						chain1y = 5 + (50 - bosstime) * 64 / 10;
					} else if (bosstime > 20) {
						chain1y = 5 + (bosstime - 20) * 64 / 20;
					}
					if (bosstime > 20) {
						if (bosstime < 30) {
							chain2y = 5 + (30 - bosstime) * 64 / 10;
						}
					} else {
						chain2y = 5 + bosstime * 64 / 20;
					}
				}
				if ((b) == 6)
				{ // Two Chains rotate together
					chainrot1 += 4;

					rotatechain(chainrot1, 40);

					// Chain 2 takes chain 1's position before rotatechain is called again, so keep
					// this order.
					chain2x = chain1x;
					chain2y = chain1y;
					rotatechain(chainrot1 + 128, 40);
				}
				if ((b) == 7)
				{ // Two Chains fast rotate
					chainrot1 += 2;
					if (zone == 6)
						chainrot1++;

					rotatechain(-chainrot1, 30);

					chain2x = chain1x;
					chain2y = chain1y;
					rotatechain(chainrot1 << 1, 60);
				}
				break;

			case 2:
				bosstime--;
				if (bosstime == 0)
					bossmode = 3;
				// The fall speed grows by 1 per frame, so chainfall goes 1, 3, 6, 10.
				chainfallg++;
				chainfall += chainfallg;
				break;

			case 3:
				bossbob = 0;
				enemyy[index] = enemyy[index] - 1;
				chainfallg++;
				chainfall += chainfallg;
				// The boss floats up 1 per frame and the level is won once it reaches y -32; mode
				// -1 then does nothing.
				if (enemyy[index] <= -32) {
					setlevelwon();
					bossmode = -1;
				}
				break;
			default:
				break;
		}

		if (bosshealth == 0) {
			// This passes on about 55 frames in 256; nextInt() % 16 spans -15..15, so x offsets
			// span -24..6.
			if ((random.nextInt() & 255) > 200) {
				vibrawanted = 1;
				addsprite((int) (enemyx[index] + random.nextInt() % 16 - 9),
						enemyy[index] + random.nextInt() % 8, 19, 0);
			}
		}
		// Lower health gives both a higher chance and more sprites, one per 32 that 256 is above
		// bosshealth. Health 100 gives 5 sprites (h 256 down to 128) and health 0 gives 8.
		if ((random.nextInt() & 255) > bosshealth) {
			h = 256;
			while (h > bosshealth) {
				addsprite(enemyx[index] + 8 + random.nextInt() % 4,
						enemyy[index] + random.nextInt() % 4, 21, 0);
				h -= 32;
			}
		}
	}

	private void processSmoke(int index) {
		enemyx[index] += 2;
		enemyy[index] -= 2;
		enemydata[index]++;
		if (enemydata[index] == 12) {
			enemytype[index] = -1;
		}
	}

	private void processDebrisShard(int index) {
		enemyx[index] += enemymove[index];
		enemyy[index] += enemydata[index];
		enemydata[index]++;

		if (enemyy[index] >= scrolly + 128) {
			enemytype[index] = -1;
		}
	}

	private void ProcessGame() {
		if (FirstFrame == 1) {
			FirstFrame = 0;
			setsoftkeys(0, 4);
			// Input is ignored for the first five frames.
			MenuTimer = 5;
			musicwanted = 107 + gzone;
		}

		if (invulnerable > 0) {
			invulnerable--;
		}
		// n is a field, not a local. A slot of type -1 is free, and si bounds the slots scanned.
		for (n = 0; n < si; n++) {
			type = enemytype[n];
			if (type > -1) {
				mby = enemyy[n] - scrolly;
				switch (type) {
				case 0: {
					if (mby > 128 && mby < -16 || tut != 0) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] - 2;
						}

						if (enemyy[n] >= scrolly + 128) {
							enemytype[n] = -1;
						}
					}
					break;
				}

				case 1: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] + 1;
						}

						// Types 1 and 16 alternate: a count of 10 turns it into 16 with a 50-frame
						// timer, which returns it as type 1 with data 0. The count then stays
						// stopped until data is set above 0 again; boss mode 2 ends the timer at
						// once.
						if (enemydata[n] == 10) {
							enemytype[n] = 16;
							enemydata[n] = 50;
						}

						if (enemyy[n] >= scrolly + 128) {
							enemytype[n] = -1;
						}
					}
					break;
				}

				case 2: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] - 2;
						}

						if (enemyy[n] >= scrolly + 128) {
							enemytype[n] = -1;
						}
					}
					break;
				}

				case 3: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] + 1;
						}

						if (enemydata[n] == 6) {
							enemytype[n] = -1;
						}
					}
					break;
				}

				case 4: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (enemydata[n] > 0) {
							enemydata[n] = enemydata[n] - 2;
						}

						if (enemyy[n] >= scrolly + 128) {
							enemytype[n] = -1;
						}
					}
					break;
				}

				case 5: {
					if (mby > 128 && mby < -16 || enemydata[n] <= 0) {
						// NOP
					} else {
						enemydata[n] = enemydata[n] + 1;
						if (enemydata[n] == 12) {
							enemytype[n] = -1;
						}
					}
					break;
				}

				case 6: {
					if (mby > 128 && mby < -16 || enemydata[n] <= 0) {
						// NOP
					} else {
						enemydata[n] = enemydata[n] + 1;
						if (enemydata[n] == 36) {
							enemydata[n] = 0;
						}
					}
					break;
				}

				case 7: {

					if (enemydata[n] > 0) {
						enemydata[n] = enemydata[n] - 1;
						if (enemydata[n] == 0) {
							// The slot becomes an explosion at its patrol offset; enemymove
							// bounces between 0 and 48 while no countdown runs.
							enemyx[n] = (byte) (enemyx[n] + enemymove[n] - 9);
							musicwanted = 103;
							vibrawanted = 2;
							enemytype[n] = 19;
							enemydata[n] = 0;
							score += 2000;
						}
					} else {
						if (enemydir[n] == 0) {
							enemymove[n] = enemymove[n] + 1;
							if (enemymove[n] == 48) {
								enemydir[n] = 1;
							}
						} else {
							enemymove[n] = enemymove[n] - 1;
							if (enemymove[n] == 0) {
								enemydir[n] = 0;
							}
						}
					}
					break;
				}

				case 8: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						if (sect < 2) { // Normal
							if (levelover == 1) {
								srot = srot + 32;
								// From 0, srot reaches 256 on the eighth frame; this check needs
								// srot to stay a multiple of 32.
								if (srot == 256)
									spic = 1;
								if (srot > 384)
									srot = 384;
							}
						} else { // Boss capsule
							if (enemydata[n] > 0) {
								if (enemymove[n] < 16) {
									enemymove[n] = enemymove[n] + 2;
								}
							}
							if (enemyy[n] >= scrolly + 120) {
								enemytype[n] = -1;
							}
						}
					}
					break;
				}

				case 10: {
					if (mby > 128 && mby < -16) {
						// NOP
					} else {
						enemyy[n] = enemyy[n] - 2;
						enemydata[n] = enemydata[n] + 1;
						if (enemydata[n] == 6) {
							enemytype[n] = -1;
						}
					}
					break;
				}

				case 9:
				case 11:
				case 12: {
					if (enemydata[n] > 0) {
						enemydata[n] = enemydata[n] - 2;
					}

					if (enemydir[n] == 0) {
						enemymove[n] = enemymove[n] + 1;
						if (enemymove[n] == 48) {
							enemydir[n] = 1;
						}
					} else {
						enemymove[n] = enemymove[n] - 1;
						if (enemymove[n] == 0) {
							enemydir[n] = 0;
						}
					}

					if (enemyy[n] >= scrolly + 128) {
						enemytype[n] = -1;
					}
					break;
				}

				case 16: {
					enemydata[n] = enemydata[n] - 1;
					if (bossmode == 2)
						enemydata[n] = 0;
					if (enemydata[n] == 0) {
						enemytype[n] = 1;
					}
					if (enemyy[n] >= scrolly + 128) {
						enemytype[n] = -1;
					}
					break;
				}

				case 13: {
					if (enemydir[n] == 0) {
						enemymove[n] = enemymove[n] + 1;
						if (enemymove[n] == 48) {
							enemydir[n] = 1;
						}
					} else {
						enemymove[n] = enemymove[n] - 1;
						if (enemymove[n] == 0) {
							enemydir[n] = 0;
						}
					}
					if (enemydata[n] > 0) {
						enemydata[n] = enemydata[n] + 1;
					}
					// The same cycle pairs types 13 and 17.
					if (enemydata[n] == 10) {
						enemytype[n] = 17;
						enemydata[n] = 50;
					}

					if (enemyy[n] >= scrolly + 128) {
						enemytype[n] = -1;
					}
					break;
				}

				case 14: {
					if (enemydata[n] > 0) {
						if (enemymove[n] < 16) {
							enemymove[n] = enemymove[n] + 2;
						}
					}
					if (enemyy[n] >= scrolly + 120) {
						enemytype[n] = -1;
					}
					break;
				}

				case 17: {
					enemydata[n] = enemydata[n] - 1;
					if (bossmode == 2)
						enemydata[n] = 0;
					if (enemydata[n] == 0) {
						enemytype[n] = 13;
					}
					if (enemyy[n] >= scrolly + 128) {
						enemytype[n] = -1;
					}
					break;
				}

				case 18:
					processDebrisShard(n);
					break;

				case 19:
					processExplosion(n);
					break;

				case 20:
					processBoss(n);
					break;

				case 21:
					processSmoke(n);
					break;

				case 22:
					processDebrisRing(n);
					break;
				}
			}
		}

		if (tut != 0) {
			setsoftkeys(1, 4);
			if (key_fire == 1) {
				tut = 0;
				key_fire = 0;
				setsoftkeys(0, 4);
			}
			if (key_up > 0) {
				if (lineshown > 0)
					lineshown--;
				MenuTimer = 5;
			}
			if (key_down > 0) {
				if ((lineshown + maxlines) <= numstrings)
					lineshown++;
				MenuTimer = 5;
			}
		} else {
			if (MenuTimer > 0)
				MenuTimer--;
			if (MenuTimer == 0) {
				if (ignorekeys > 0)
					ignorekeys--;

				if (cheatactive[4] != 0 && key_hash == 1) {
					setlevelwon();
				}

				if (sonicmode != 5 && (hurt == 0 || inertia > 0) && ignorekeys == 0) {
					// Pressing against the current direction first stops dead. The same direction
					// doubles and adds 4: 0 to 4, decay to 3, then 10, the cap.
					if (key_left == 1 || key_1 == 1) {
						if (sonicacc > 0) {
							sonicacc = 0;
						} else {
							sonicacc = sonicacc + sonicacc - 4;
							if (sonicacc < -10) {
								sonicacc = -10;
							}
						}
						sonicdir = 0;
						drawSonic();
					}
					if (key_right == 1 || key_3 == 1) {
						if (sonicacc < 0) {
							sonicacc = 0;
						} else {
							sonicacc = sonicacc + sonicacc + 4;
							if (sonicacc > 10) {
								sonicacc = 10;
							}
						}
						sonicdir = 1;
						drawSonic();
					}
				}

				if (sonicacc < 0)
					sonicacc = sonicacc + 1;
				if (sonicacc > 0)
					sonicacc = sonicacc - 1;

				switch (sonicmode) {
					case 0:

						processSonicStanding();
						break;
					case 1:

						processSonicJumping();
						break;
					case 2:

						processSonicTractored();
						break;
					case 3:

						processSonicCrouching();
						break;
					case 4:

						processSonicCrouching2();
						break;
					case 5:

						processSonicDying();
						break;
				}

				// >>1 rounds toward minus infinity, so sonicacc -1 still moves left 1 while +1
				// moves nothing.
				sonicx = sonicx + (sonicacc >> 1);

				if (sonicx < 0)
					sonicx = 0;
				if (sonicx > 127)
					sonicx = 127;

				// The camera only ever scrolls upward, keeping Sonic at least 56 below scrolly;
				// dropping more than 144 below it kills him.
				if (sonicy < scrolly + 56) {
					scrolly = sonicy - 56;
				}

				if (scrolly < 0) {
					scrolly = 0;
				}

				if (sonicy > scrolly + 144 && sonicmode != 5) {
					hurt = 0;
					inertia = -10;
					sonicacc = 0;
					sonicmode = 5;
					// Pinning y at scrolly + 143 and setting mode 5 keep this from firing again
					// next frame.
					sonicy = scrolly + 144 - 1;
					setlevelfailed();
				}
			}
			if (cheatactive[1] == 0) {
				// At +2 per frame with a reset after passing 40, one second is 21 frames; mins
				// stops at 9 while secs keeps wrapping.
				ticks = ticks + 2;
				if (ticks > 40) {
					ticks = 0;
					secs++;
					if (secs > 59) {
						secs = 0;
						if (mins < 9)
							mins++;
					}
				}
			}
		}
		if (levelover == 1) {
			// levelovertime must be positive when levelover is set, or it goes negative and the
			// mode never changes.
			levelovertime--;
			if (levelovertime == 0)
				LoopModeWanted = 14;
		}
		if (levelover == 2) {
			levelovertime--;
			if (levelovertime == 0)
				LoopModeWanted = 6;
		}
	}
}
