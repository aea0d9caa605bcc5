/*
 * Each test stores lines through line, which builds an OrderEntity, tags it with an order id and
 * inserts it; a null id leaves the line in the basket. counts renders lines as code x count for
 * comparison. The totals tests need syncedMain so that current prices and payment brackets exist.
 * The tests of tagging and replacing use the bare application instead.
 */
package app.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ir.telnezo.cashandcarry.AppTest;
import ir.telnezo.cashandcarry.entity.ArchiveEntity;
import ir.telnezo.cashandcarry.entity.OrderEntity;

/** The basket's and the stored orders' totals, and how lines are tagged and replaced. */
public class OfflineOrderDaoTest extends AppTest {

    private static OrderEntity line(String order, String code, String count, String fee, String prize, String time) {
        OrderEntity line = new OrderEntity(code, count, fee, prize, time);
        line.setOrderId(order);
        OfflineOrderDao.getInstance(RuntimeEnvironment.getApplication()).insert(line);
        return line;
    }

    private static String counts(List<OrderEntity> lines) {
        StringBuilder text = new StringBuilder();
        for (OrderEntity line : lines) text.append(line.getProductCode()).append('x').append(line.getCount()).append(' ');
        return text.toString().trim();
    }

    @Test
    public void totalsOfTwoLinesUseCurrentPricesForTheBasketAndStoredFeesForAnOrder() throws Exception {
        // The basket total uses the current price1: 2001 × 50 at 25000 = 1250000, plus 2002 × 10
        // at 40000 = 400000, which gives 1650000. The stored fee of 1 and the prize play no part.
        OfflineOrderDao dao = OfflineOrderDao.getInstance(syncedMain());
        // Basket: current price1 and payment bracket, whatever the line stored (2001: 50 is in 50-999, 45 days).
        line(null, "2001", "50", "1", "0", "1");
        line(null, "2002", "10", "1", "0", "1");
        // Order 1001: its stored fee and time, not today's price or bracket.
        line("1001", "2001", "25", "20000", "2", "45");
        line("1001", "2003", "40", "95000", "2", "60");

        // 1250000 + 400000 = 1650000.
        assertEquals("1650000", dao.getTotalPrice());
        // The price-weighted mean of the days is cut to a whole number, as the next test's 1.36
        // becoming "1" shows.
        assertEquals("41", dao.getWeightedTotal());
        // The order uses its stored fees: 25 × 20000 + 40 × 95000 = 500000 + 3800000 = 4300000.
        assertEquals("4300000", dao.getTotalFee("1001"));
        // (500000 × 45 + 3800000 × 60) / 4300000 = 250500000 / 4300000 = 58.26, shown as 58.
        assertEquals("58", dao.getWeightedAverage("1001"));
    }

    @Test
    public void aBasketLineInNoPaymentBracketWeighsInWithTimeZero() throws Exception {
        OfflineOrderDao dao = OfflineOrderDao.getInstance(syncedMain());
        line(null, "2001", "50", "1", "0", "1");
        // 1000 × 40000 = 40000000 falls in no bracket of 2002, so that line counts with 0 days.
        line(null, "2002", "1000", "1", "0", "1");
        // (1250000 * 45 + 40000000 * 0) / 41250000 = 1.36
        assertEquals("1", dao.getWeightedTotal());
    }

    @Test
    public void anEmptyBasketAndAnEmptyOrderTotalZero() throws Exception {
        OfflineOrderDao dao = OfflineOrderDao.getInstance(syncedMain());
        // Order 1001 exists, but the basket and order 1002 have no lines, so every total is "0"
        // and the averages do not divide by zero.
        line("1001", "2001", "25", "20000", "2", "45");
        assertEquals(Arrays.asList("0", "0", "0", "0"),
                Arrays.asList(dao.getTotalPrice(), dao.getWeightedTotal(), dao.getTotalFee("1002"), dao.getWeightedAverage("1002")));
    }

    @Test
    public void updateTagsOnlyTheBasketsLine() {
        OfflineOrderDao dao = OfflineOrderDao.getInstance(RuntimeEnvironment.getApplication());
        line("1001", "2001", "5", "25000", "0", "30");
        OrderEntity pending = line(null, "2001", "7", "25000", "0", "30");
        line(null, "2002", "3", "40000", "0", "30");
        pending.setOrderId("1002");
        // update re-tags only the untagged basket line of 2001. Order 1001's line for the same
        // product keeps its id, and getAll then lists only what is left untagged.
        dao.update(pending);
        assertEquals("2001x7", counts(dao.getByOrderId("1002")));
        assertEquals("2001x5", counts(dao.getByOrderId("1001")));
        assertEquals("2002x3", counts(dao.getAll()));
    }

    @Test
    public void insertingAProductAgainReplacesItsBasketLineOnly() {
        OfflineOrderDao dao = OfflineOrderDao.getInstance(RuntimeEnvironment.getApplication());
        line("1001", "2001", "5", "25000", "0", "30");
        // Two untagged inserts of 2001 leave one basket line holding the last count, while order
        // 1001's line for the same product stays as it was.
        line(null, "2001", "7", "25000", "0", "30");
        line(null, "2001", "9", "25000", "0", "30");
        assertEquals("2001x9", counts(dao.getAll()));
        assertEquals("2001x5", counts(dao.getByOrderId("1001")));
    }

    @Test
    public void anArchiveRowWithoutADateGetsTheCurrentOne() {
        Context context = RuntimeEnvironment.getApplication();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // Taken before and after the insert, so the check still holds if the minute changes in
        // between.
        String before = format.format(new Date());
        // A null date makes the insert fill in the current time in the same format that DateHelper
        // produces.
        ArchiveDao.getInstance(context).insert(new ArchiveEntity(null, "0", "1001"));
        String after = format.format(new Date());
        String date = ArchiveDao.getInstance(context).getAll().get(0).getDate();
        assertTrue(date, date.equals(before) || date.equals(after));
    }
}
