/**
 * Gives every packaged asset an integer handle that packs two indices: the pak number in the bits
 * from SHIFT upward and the entry number in the 16 bits below. All handles built this way sit in
 * pak PAK1_BIN, while the tune handles are small raw indices and many others are set to -1. The
 * pak index of a handle is id >> SHIFT and the entry index is id & 0xFFFF. For example,
 * SPRITES_PNG is (1 << 16) + 11 = 65547, which splits back into pak 1 and entry 11. Entry numbers
 * must stay below 65536, or they would spill into the pak bits.
 */
public class Resources
{
    /**
     * Both the packing and the splitting of handles must use this width, so changing it changes
     * every shifted handle value.
     */
    public static final int   SHIFT = 16;
    /**
     * Count of pak files; it agrees with the single pak index, PAK1_BIN, declared below.
     */
    public static final int   TOTAL_PAK_FILES = 1;

    /**
     * Index 0 in the pak bits, so any handle below 65536 has a pak part equal to this value.
     */
    public static final int   JAR = 0;
    /**
     * Only the shifted constants in this class use this value, so code elsewhere sees the combined
     * handles and never the raw pak number.
     */
    private static final int   PAK1_BIN = 1;

    /**
     * Entries in pak 1 are numbered from 0 in order, so this handle is 65536 + 0 = 65536.
     */
    public static final int   BGR0_PNG = (PAK1_BIN<<SHIFT) + 0;
    public static final int   BGR1_PNG = (PAK1_BIN<<SHIFT) + 1;
    public static final int   BGR2_PNG = (PAK1_BIN<<SHIFT) + 2;
    public static final int   BGR3_PNG = (PAK1_BIN<<SHIFT) + 3;
    public static final int   BGR4_PNG = (PAK1_BIN<<SHIFT) + 4;
    public static final int   BGR5_PNG = (PAK1_BIN<<SHIFT) + 5;
    public static final int   CS01_PNG = (PAK1_BIN<<SHIFT) + 6;
    public static final int   DEMOSPLASH_PNG = (PAK1_BIN<<SHIFT) + 7;
    public static final int   DEV_PNG = (PAK1_BIN<<SHIFT) + 8;
    public static final int   EGGMAN_PNG = (PAK1_BIN<<SHIFT) + 9;
    public static final int   PUB_PNG = (PAK1_BIN<<SHIFT) + 10;
    public static final int   SPRITES_PNG = (PAK1_BIN<<SHIFT) + 11;
    /**
     * This handle is (1 << 16) + 12 = 65548; shifting right by 16 gives back 1, and masking with
     * 0xFFFF gives back 12.
     */
    public static final int   ST_PNG =(PAK1_BIN<<SHIFT) + 12;
    public static final int   TITLE_PNG = (PAK1_BIN<<SHIFT) + 13;
    /**
     * This is the last shifted entry, so pak 1 has 15 handles, numbered 0 to 14.
     */
    public static final int   ZSEL2_PNG = (PAK1_BIN<<SHIFT) + 14;
    /**
     * The tune handles are plain 0 to 17 with nothing shifted in, unlike the PNG handles, so their
     * pak bits are zero.
     */
    public static final int   TUNE01_MID = 0;
    public static final int   TUNE02_MID = 1;
    public static final int   TUNE03_MID = 2;
    public static final int   TUNE04_MID = 3;
    public static final int   TUNE05_MID = 4;
    public static final int   TUNE06_MID = 5;
    public static final int   TUNE07_MID = 6;
    public static final int   TUNE08_MID = 7;
    public static final int   TUNE09_MID = 8;
    public static final int   TUNE10_MID = 9;
    public static final int   TUNE11_MID = 10;
    public static final int   TUNE12_MID = 11;
    public static final int   TUNE13_MID = 12;
    public static final int   TUNE14_MID = 13;
    public static final int   TUNE15_MID = 14;
    public static final int   TUNE16_MID = 15;
    public static final int   TUNE17_MID = 16;
    public static final int   TUNE18_MID = 17;
    /**
     * From here on every handle is -1, so none of them can be told apart from another, and none
     * falls in the non-negative range that the shifted scheme produces.
     */
    public static final int   ZONE1_EDGE_PNG = -1;
    public static final int   ZONE1_STRIP_PNG = -1;
    public static final int   ZONE1_TILES_PNG = -1;
    public static final int   ZONE2_EDGE_PNG = -1;
    public static final int   ZONE2_STRIP_PNG = -1;
    public static final int   ZONE2_TILES_PNG = -1;
    public static final int   ZONE3_EDGE_PNG = -1;
    public static final int   ZONE3_STRIP_PNG = -1;
    public static final int   ZONE3_TILES_PNG = -1;
    public static final int   ZONE4_EDGE_PNG = -1;
    public static final int   ZONE4_STRIP_PNG = -1;
    public static final int   ZONE4_TILES_PNG = -1;
    public static final int   ZONE5_EDGE_PNG = -1;
    public static final int   ZONE5_STRIP_PNG = -1;
    public static final int   ZONE5_TILES_PNG = -1;
    public static final int   ZONE6_EDGE_PNG = -1;
    public static final int   ZONE6_STRIP_PNG = -1;
    public static final int   ZONE6_TILES_PNG = -1;
    public static final int   CS02_PNG = -1;
    public static final int   CS03_PNG = -1;
    public static final int   CS04_PNG = -1;
    public static final int   CS05_PNG = -1;
    public static final int   CS06_PNG = -1;
    public static final int   CS07_PNG = -1;
    public static final int   CS08_PNG = -1;
    public static final int   CS09_PNG = -1;
    public static final int   CS10_PNG = -1;
    public static final int   CS11_PNG = -1;
    public static final int   CS12_PNG = -1;
    public static final int   CS13_PNG = -1;
    public static final int   CS14_PNG = -1;
    public static final int   CS15_PNG = -1;
    public static final int   CS16_PNG = -1;
    public static final int   CS17_PNG = -1;
    public static final int   CS18_PNG = -1;
    public static final int   CS19_PNG = -1;
    public static final int   CS20_PNG = -1;
    public static final int   CS21_PNG = -1;
    public static final int   CS22_PNG = -1;
    public static final int   CS23_PNG = -1;
    public static final int   CS24_PNG = -1;
    public static final int   CS25_PNG = -1;
    public static final int   CS26_PNG = -1;
    public static final int   FONT_PNG = -1;
    public static final int   DIAMOND_PNG = -1;
    public static final int   TUNE01_MMF = -1;
    public static final int   TUNE02_MMF = -1;
    public static final int   TUNE03_MMF = -1;
    public static final int   TUNE04_MMF = -1;
    public static final int   TUNE05_MMF = -1;
    public static final int   TUNE06_MMF = -1;
    public static final int   TUNE07_MMF = -1;
    public static final int   TUNE08_MMF = -1;
    public static final int   TUNE09_MMF = -1;
    public static final int   TUNE10_MMF = -1;
    public static final int   TUNE11_MMF = -1;
    public static final int   TUNE12_MMF = -1;
    public static final int   TUNE13_MMF = -1;
    public static final int   TUNE14_MMF = -1;
    public static final int   TUNE15_MMF = -1;
    public static final int   TUNE16_MMF = -1;
    public static final int   TUNE17_MMF = -1;
    public static final int   TUNE18_MMF = -1;
    /**
     * The OTT set skips tunes 03, 06, 07, 09, 10 and 18, so it has 12 names against 18 for the MID
     * and MMF sets.
     */
    public static final int   TUNE01_OTT = -1;
    public static final int   TUNE02_OTT = -1;
    public static final int   TUNE04_OTT = -1;
    public static final int   TUNE05_OTT = -1;
    public static final int   TUNE08_OTT = -1;
    public static final int   TUNE11_OTT = -1;
    public static final int   TUNE12_OTT = -1;
    public static final int   TUNE13_OTT = -1;
    public static final int   TUNE14_OTT = -1;
    public static final int   TUNE15_OTT = -1;
    public static final int   TUNE16_OTT = -1;
    public static final int   TUNE17_OTT = -1;
    public static final int   TIMER_PNG = -1;
}
