/*
 * Loads the animation, action and hit tables from the resource gamedata.txt once, in the static
 * initializer, and keeps them in static arrays. Animator, Effect and Player read these arrays
 * directly by group, kind and action slot. The readers parse whitespace- or symbol-separated
 * decimal numbers, where each table is prefixed by its length. getActionFlag and getLayerFlag map
 * action codes to columns of the 12-byte rows in actionFlags.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class GameData {

    public static String[] stageNames = new String[]{
        "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
        "11", "12", "13", "14", "15", "16", "17", "18", "NPC1", "NPC2", "NPC3"
    };

    public static String[] areaNames = new String[]{
        "00", "19", "20", "21"
    };
    public static short[][] layoutA;
    public static short[][] layoutB;
    public static short[][] layoutC;
    /**
     * Per group, frame indexes into the data spans: frame f spans from entry f up to entry f+1.
     */
    public static short[][] frameDataOffsets;
    public static short[][] frameSeq;
    public static short[][] stepRanges;
    public static String[] tipTexts;
    /**
     * Holds 26 entries per kind, one per action code, each a sequence index; -1 marks an action
     * the kind lacks.
     */
    public static byte[] actionSequences;
    public static byte[] actionLimits;
    public static byte[] elementTable;
    public static short[] animIndex;
    public static byte[][] animData;
    /**
     * Holds five shorts per hit entry. Player reads fields 0 to 4 of the entry at rangeStart.
     */
    public static short[] hitData;
    public static short[] hitRanges;
    public static byte[] hitIndex;
    public static byte[] layerTable;
    public static byte[] spriteLayers;
    public static byte[] spawnTable;
    public static byte[] hpTable;
    public static short[] priceTable;
    public static short[] rewardTable;
    public static byte[] mapFlags;
    public static short[] enemyList;
    public static short[] itemList;
    public static short[][] dialogIds;
    public static short[][][] scriptData;
    public static short[] doorTable;
    public static short[] chestTable;
    public static short[] shopTable;
    public static short[] bossTable;
    public static short[] trapTable;
    public static short[] warpTable;
    public static short[] npcTable;
    public static short[] soundTable;
    public static byte[] actionFlags;
    public static String[] itemNames;
    public static String[] skillNames;
    public static String[] monsterNames;
    public static int[] expTable;
    public static byte partyLimit = 5;
    public static int[] goldTable;
    public static byte partySize = 4;
    public static byte[] levelTable;
    public static byte[] statTable;
    public static short[] weaponTable;
    public static short[][] armorTable;
    public static short[] accessoryTable;
    public static short[] potionTable;
    public static short[] magicTable;
    public static String[] weaponNames;
    public static String[] armorNames;
    public static String[] accessoryNames;
    public static String[] potionNames;
    public static byte[] tileTypes;
    public static final byte[] stepTable = new byte[]{-1, 0, 1, 0, 1, 0, 1, 0, 1, 2, 3, 4, 4, 4, 5, 6, 7};
    public static final byte[] frameDurations = new byte[]{1, 1, 1, 2, 4, 4, 4, 4};
    public static int[] scoreTable;
    public static int[] timeTable;
    public static short[] moveTable;
    public static byte[] attackTable;
    public static byte[] defenseTable;
    public static byte[] speedTable;
    public static String[] eventNames;
    public static byte[] effectIndexTable;
    /**
     * Holds four bytes per kind, read in Player.spawn.
     */
    public static byte[] kindStats;
    public static int[] hitTable;
    public static byte[] rangeTable;
    public static short[][][] stageMaps;
    public static short[][][] battleMaps;
    public static String[] hintTexts;
    public static String[] questNames;
    public static String[] chatLines;
    public static String[] endingTexts;
    public static String[] systemMessages;
    public static String[] errorMessages;
    public static String[] creditNames;

    static {
        byte[] defaultsA = new byte[]{2, 1, 1, 1, 4, 1};
        byte[] defaultsB = new byte[]{1, 1, 1, 1, 1, 1};
        String[] codes = new String[]{"10661098", "10668001", ""};
        byte[] defaultsC = new byte[]{4, 2, 2, 2, 8, 2};
        try {
            // Each read continues where the previous one stopped, so the file must list the tables
            // in exactly this order.
            InputStream in = GameData.class.getResourceAsStream("/gamedata.txt");
            frameSeq = readShortRows(in);
            stepRanges = readShortRows(in);
            frameDataOffsets = readShortRows(in);
            layerTable = readBytes(in);
            spriteLayers = readBytes(in);
            actionSequences = readBytes(in);
            kindStats = readBytes(in);
            effectIndexTable = readBytes(in);
            animIndex = readShorts(in);
            // animData is a count followed by that many byte tables.
            animData = new byte[readInt(in)][];
            for (int i = 0; i < animData.length; i++) {
                animData[i] = readBytes(in);
            }
            hitIndex = readBytes(in);
            hitRanges = readShorts(in);
            hitData = readShorts(in);
            actionFlags = readBytes(in);
            in.close();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Reads the next number of gamedata.txt; anything else separates numbers and '#' starts a
     * comment that runs to the end of the line.
     */
    private static int readInt(InputStream in) throws IOException {
        int c = in.read();
        // Skips every character that is neither a digit nor '-'. A '-' followed by a non-digit
        // yields 0.
        while (c != '-' && (c < '0' || c > '9')) {
            if (c == '#') {
                while (c != '\n' && c != -1) {
                    c = in.read();
                }
            }
            if (c == -1) {
                // Running out of input before a number throws, so a table shorter than its
                // declared length fails the whole load.
                throw new EOFException();
            }
            c = in.read();
        }
        boolean negative = c == '-';
        if (negative) {
            c = in.read();
        }
        int value = 0;
        while (c >= '0' && c <= '9') {
            // Digits accumulate unchecked, so more than ten digits wrap around in int arithmetic.
            value = value * 10 + c - '0';
            // The character that ends a number is consumed. In "12#3" the '#' is eaten, and 3
            // becomes the next number.
            c = in.read();
        }
        return negative ? -value : value;
    }

    /**
     * A table is its length followed by its values; a table of rows is its row count followed by
     * the rows.
     */
    private static byte[] readBytes(InputStream in) throws IOException {
        byte[] values = new byte[readInt(in)];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits, so 200 is stored as -56.
            values[i] = (byte) readInt(in);
        }
        return values;
    }

    private static short[] readShorts(InputStream in) throws IOException {
        short[] values = new short[readInt(in)];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 16 bits, so 40000 is stored as -25536.
            values[i] = (short) readInt(in);
        }
        return values;
    }

    private static short[][] readShortRows(InputStream in) throws IOException {
        // "2 3 1 2 3 1 9" gives the rows {1,2,3} and {9}.
        short[][] rows = new short[readInt(in)][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = readShorts(in);
        }
        return rows;
    }

    /**
     * Codes 2 to 9 read columns 0 to 7 of a 12-byte row per index; for example, index 3 with code
     * 5 reads actionFlags[39]. Code 23 returns 1 and the six listed codes return 2, without
     * reading the table. Any other code returns 0.
     */
    public static byte getActionFlag(int index, int code) {
        int flagIndex;
        switch (code) {
            case 2:
                flagIndex = 0;
                break;
            case 3:
                flagIndex = 1;
                break;
            case 4:
                flagIndex = 2;
                break;
            case 5:
                flagIndex = 3;
                break;
            case 6:
                flagIndex = 4;
                break;
            case 7:
                flagIndex = 5;
                break;
            case 8:
                flagIndex = 6;
                break;
            case 9:
                flagIndex = 7;
                break;
            case 23:
                return 1;
            case 10:
            case 11:
            case 19:
            case 21:
            case 24:
            case 25:
                return 2;
            default:
                flagIndex = -1;
                break;
        }
        return flagIndex == -1 ? 0 : actionFlags[index * 12 + flagIndex];
    }

    /**
     * Reads columns 8 to 11 of the same rows. Code 5 with variant 1 and code 22 share column 11,
     * and any other code uses column 8; for example, index 2 with code 20 reads actionFlags[34].
     */
    public static byte getLayerFlag(int index, int code, int variant) {
        int baseIndex;
        switch (code) {
            case 5:
                if (variant == 1) {
                    baseIndex = 11;
                } else {
                    baseIndex = 8;
                }
                break;
            case 18:
                baseIndex = 9;
                break;
            case 20:
                baseIndex = 10;
                break;
            case 22:
                baseIndex = 11;
                break;
            default:
                baseIndex = 8;
                break;
        }
        return actionFlags[index * 12 + baseIndex];
    }
}
