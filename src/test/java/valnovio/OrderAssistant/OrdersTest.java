/*
 * Checks the orders module's fixed-size record array directly, with no gateway involved. Each test
 * resets the array with _initorders after the launch, so slots filled at start do not leak in.
 * Index 0 is the answer for "none" from appends, finds and the free index, and filled slots start
 * at 1.
 */
package valnovio.OrderAssistant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The orders rules that the gateway jobs rest on: reading appends, sending scans, the monitor finds and removes. */
public class OrdersTest extends AppTest {
	/**
	 * Qtty is set to the item, so the slot text shows which call filled it; changed chooses the
	 * call that leaves IsChanged true. Returns the slot used, or 0 when the array is full.
	 */
	private static int append(int partner, int object, int item, boolean changed) throws Exception {
		orders._torder o = new orders._torder();
		o.Initialize();
		o.PartnerID = partner;
		o.ObjectID = object;
		o.ItemID = item;
		o.Qtty = item;
		return changed ? orders._appendorder(null, o) : orders._appendorderunchanged(null, o);
	}

	private static String slot(int i) {
		orders._torder o = orders._orderrecords[i];
		return o.PartnerID + "/" + o.ObjectID + "/" + o.ItemID + "/" + o.Qtty + "/" + o.IsChanged;
	}

	@Test
	public void appendUsesTheFreeIndexAfterTheLastOccupiedSlot() throws Exception {
		launch();
		orders._initorders(null);
		// The free index is the last occupied slot: 0 when empty, 2 after two appends, and append
		// writes just after it.
		assertEquals(0, orders._getfreeorderindex(null));
		assertEquals(1, append(2, 3, 4, true));
		assertEquals(2, append(2, 3, 5, false));
		assertEquals("2/3/4/4.0/true", slot(1));
		assertEquals("2/3/5/5.0/false", slot(2));
		assertEquals("0/0/0/0.0/false", slot(3));
		assertEquals(2, orders._getfreeorderindex(null));
		// Setting partner and object is enough to occupy a slot. Appends stop at maxOrders - 2:
		// the next one returns 0 and the index stays there.
		for (int i = 3; i < orders.maxOrders - 2; i++)
			orders._orderrecords[i].PartnerID = orders._orderrecords[i].ObjectID = 1;
		assertEquals(orders.maxOrders - 2, append(2, 3, 6, true));
		assertEquals(0, append(2, 3, 7, true));
		assertEquals(orders.maxOrders - 2, orders._getfreeorderindex(null));
	}

	@Test
	public void findModesMoveTheCursor() throws Exception {
		launch();
		orders._initorders(null);
		append(2, 3, 4, true);
		append(3, 2, 5, true);
		append(2, 3, 6, false);
		append(2, 3, 7, true);
		// from the first position: changed matches only, the empty slot after them ends and resets
		assertEquals(0, orders._findorder(null, 2, 3, orders._fo_firstorder));
		assertEquals(1, orders._findorder(null, 2, 3, orders._fo_nextchangedorder));
		assertEquals(4, orders._findorder(null, 2, 3, orders._fo_nextchangedorder));
		assertEquals(0, orders._findorder(null, 2, 3, orders._fo_nextchangedorder));
		assertEquals(0, orders._currentorderindex);
		orders._currentorderindex = 3;
		assertEquals(0, orders._findorder(null, 2, 3, orders._fo_firstorder));
		assertEquals(0, orders._currentorderindex);
		// nextorder skips other tables and partners but not unchanged lines. Unlike
		// nextchangedorder, it leaves the cursor on 4 after its failed search.
		assertEquals(1, orders._findorder(null, 2, 3, orders._fo_nextorder));
		assertEquals(3, orders._findorder(null, 2, 3, orders._fo_nextorder));
		assertEquals(4, orders._findorder(null, 2, 3, orders._fo_nextorder));
		assertEquals(0, orders._findorder(null, 2, 3, orders._fo_nextorder));
		assertEquals(4, orders._currentorderindex);
		orders._findorder(null, 0, 0, orders._fo_firstorder);
		// With partner and object 0, firstfoundorder moves on one slot per call; an unknown mode
		// number returns 0.
		assertEquals(1, orders._findorder(null, 0, 0, orders._fo_firstfoundorder));
		assertEquals(2, orders._findorder(null, 0, 0, orders._fo_firstfoundorder));
		assertEquals(0, orders._findorder(null, 9, 9, 7));
	}

	@Test
	public void removeShiftsDownAndSetItemMarksChanged() throws Exception {
		launch();
		orders._initorders(null);
		for (int item = 4; item <= 7; item++)
			append(2, 3, item, false);
		// Removing slot 2 shifts slots 3 and 4 down and empties slot 4.
		orders._removeorder(null, 2);
		assertEquals("2/3/4/4.0/false", slot(1));
		assertEquals("2/3/6/6.0/false", slot(2));
		assertEquals("2/3/7/7.0/false", slot(3));
		assertEquals("0/0/0/0.0/false", slot(4));
		assertEquals(3, orders._getfreeorderindex(null));
		orders._setorderitem(null, 2, 8, 1.5, "+");
		assertEquals("2/3/8/1.5/true", slot(2));
		assertEquals("+", orders._orderrecords[2].Modifier);
		// On the last slot, which append never fills, setorderitem leaves the slot empty and
		// unchanged.
		orders._setorderitem(null, orders.maxOrders - 1, 8, 1, "");
		assertEquals("0/0/0/0.0/false", slot(orders.maxOrders - 1));
	}
}
