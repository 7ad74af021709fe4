/*
 * Pins the values GameData's two flag lookups return for chosen kind and index pairs, so a change
 * to the tables or to the column mapping fails here.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameDataTest {

    @Test
    public void actionFlagsPickColumnsZeroToSevenOrFixedValues() {
        assertEquals(21, GameData.getActionFlag(1, 2));
        assertEquals(28, GameData.getActionFlag(1, 9));
        // Indexes 23 and 10 give the fixed values 1 and 2 rather than a column value.
        assertEquals(1, GameData.getActionFlag(0, 23));
        assertEquals(2, GameData.getActionFlag(0, 10));
        assertEquals(0, GameData.getActionFlag(0, 1));
    }

    @Test
    public void layerFlagsPickColumnsEightToEleven() {
        // The third argument picks the column: for kind 1 and index 5, 1 gives 32 and 0 gives 29.
        assertEquals(32, GameData.getLayerFlag(1, 5, 1));
        assertEquals(29, GameData.getLayerFlag(1, 5, 0));
        assertEquals(10, GameData.getLayerFlag(0, 18, 0));
        assertEquals(11, GameData.getLayerFlag(0, 20, 0));
        assertEquals(12, GameData.getLayerFlag(0, 22, 0));
        assertEquals(9, GameData.getLayerFlag(0, 0, 0));
    }
}
