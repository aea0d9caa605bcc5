/*
 * Drives PagerActivity's basket and archive pages through Robolectric, with rows put straight into
 * the DAOs and checks made on what the list rows and total texts show. Lines put without an order
 * id form the basket. A line tagged with an order id stands for a sent order and must stay out of
 * the basket's list and totals. Sending talks to the server that the AppTest base provides, and
 * waitUntil polls until the archive row written by the send appears. Status "3" opens the basket
 * page and "2" the archive.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.adapters.BasketAdapter;
import app.database.dao.ArchiveDao;
import app.database.dao.OfflineOrderDao;
import app.database.dao.PrizeRepository;
import ir.telnezo.cashandcarry.AppTest;
import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.activity.BasketActivity;
import ir.telnezo.cashandcarry.activity.MainActivity;
import ir.telnezo.cashandcarry.activity.PagerActivity;
import ir.telnezo.cashandcarry.entity.ArchiveEntity;
import ir.telnezo.cashandcarry.entity.OrderEntity;
import ir.telnezo.cashandcarry.entity.Prize;
import ir.telnezo.cashandcarry.view.MyCustomItem2;

/** The basket, sending it, and the archive, as PagerActivity hosts them. */
public class BasketTest extends AppTest {

    /** A basket line as the product list's order dialog stores it. */
    private static void put(MainActivity main, String code, String count, String price, String prize, String time) {
        OfflineOrderDao.getInstance(main).insert(new OrderEntity(code, count, price, prize, time));
    }

    private static PagerActivity pager(String status) {
        // Each call starts a new PagerActivity, so its fragments load the DAO rows present at that
        // moment.
        return start(PagerActivity.class, new Intent().putExtra("status", status));
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static View row(Fragment fragment, int listId, int position) {
        ListView list = fragment.getView().findViewById(listId);
        // Builds a fresh row from the adapter rather than reading a laid-out child, so it reflects
        // the adapter's current data even before the list has drawn.
        return list.getAdapter().getView(position, null, list);
    }

    private static String cell(View row, int id) {
        return ((MyCustomItem2) row.findViewById(id)).getValue();
    }

    /** Types a count into the row's edit dialog and presses its order button. */
    private static void editCount(Fragment basket, int position, String count) {
        // Assumes the dialog opened by this click is the latest one shown.
        row(basket, R.id.basket_list, position).findViewById(R.id.edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_count)).setText(count);
        dialog.findViewById(R.id.dialog_order).performClick();
        // Runs the work posted to the main looper by the click, so the list, totals and stored
        // count are updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBasketShowsItsLinesAndTotalsAndEditsAndDeletesALine() throws Exception {
        MainActivity main = syncedMain();
        put(main, "2001", "25", "25000", "2", "30");
        put(main, "2003", "40", "95000", "2", "60");
        // A line of the sent order 1001; it must not appear in the basket's list, totals or
        // delete.
        OrderEntity sent = new OrderEntity("2003", "20", "95000", "1", "60");
        sent.setOrderId("1001");
        OfflineOrderDao.getInstance(main).insert(sent);
        BasketFragment basket = fragment(pager("3"), BasketFragment.class);

        View first = row(basket, R.id.basket_list, 0);
        assertEquals("استامینوفن ۵۰۰ قرص", ((TextView) first.findViewById(R.id.item_list_basket_product_name)).getText().toString());
        // item1 is the line total 25 × 25000 = 625000, item2 the prize, item3 the count and item4
        // the unit price. The prize is worked out again from the count: it goes from 2 to 10 when
        // the count becomes 50.
        assertEquals(Arrays.asList("625000 ریال", "2", "25", "25000 ریال"),
                Arrays.asList(cell(first, R.id.item1), cell(first, R.id.item2), cell(first, R.id.item3), cell(first, R.id.item4)));
        assertEquals("3800000 ریال", cell(row(basket, R.id.basket_list, 1), R.id.item1));
        // 625000 + 40 × 95000 = 625000 + 3800000 = 4425000; the sent line's 20 × 95000 is not
        // counted.
        assertEquals("جمع کل: 4425000 ریال", text(basket, R.id.activity_basket_total_price));
        // (625000 × 30 + 3800000 × 60) / 4425000 = 55.76, shown as 55.
        assertEquals("مدت وصول:55 روز", text(basket, R.id.activity_basket_vosool));

        // The new total is 50 × 25000 = 1250000 + 3800000 = 5050000, and the days are (1250000 ×
        // 45 + 3800000 × 60) / 5050000 = 56.29, shown as 56.
        editCount(basket, 0, "50");
        first = row(basket, R.id.basket_list, 0);
        assertEquals(Arrays.asList("1250000 ریال", "10", "50"),
                Arrays.asList(cell(first, R.id.item1), cell(first, R.id.item2), cell(first, R.id.item3)));
        // The edit is written to the stored line, not only to the adapter.
        assertEquals("50", OfflineOrderDao.getInstance(main).getByCode("2001").getCount());
        assertEquals("جمع کل: 5050000 ریال", text(basket, R.id.activity_basket_total_price));
        assertEquals("مدت وصول:56 روز", text(basket, R.id.activity_basket_vosool));

        row(basket, R.id.basket_list, 1).findViewById(R.id.item_list_basket_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("این کالا از سبد حذف شود؟", shadowOf(confirm).getMessage().toString());
        // Confirming removes the 2003 basket line. Order 1001's 2003 line survives, and the totals
        // fall to 2001's alone: 1250000 at 45 days.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) basket.getView().findViewById(R.id.basket_list)).getAdapter().getCount());
        assertEquals(1, OfflineOrderDao.getInstance(main).getAll().size());
        assertEquals("a sent order keeps its line", 1, OfflineOrderDao.getInstance(main).getByOrderId("1001").size());
        assertEquals("جمع کل: 1250000 ریال", text(basket, R.id.activity_basket_total_price));
        assertEquals("مدت وصول:45 روز", text(basket, R.id.activity_basket_vosool));
    }

    @Test
    public void sendingRefusesAnEmptyBasketAndArchivesTheOrderUnderItsNewId() throws Exception {
        MainActivity main = syncedMain();
        PagerActivity empty = pager("3");
        // With nothing in the basket, sending only shows a toast and writes no archive row.
        click(empty, R.id.fragment_basket_send_button);
        assertEquals("سبد خرید شما خالی است", ShadowToast.getTextOfLatestToast());
        assertTrue(ArchiveDao.getInstance(main).getAll().isEmpty());

        put(main, "2001", "25", "25000", "2", "30");
        put(main, "2002", "10", "40000", "0", "30");
        PagerActivity pager = pager("3");
        // Taken before and after the send, so the archive date can match either reading if the
        // minute changes in between.
        String before = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        click(pager, R.id.fragment_basket_send_button);
        waitUntil(() -> ArchiveDao.getInstance(main).getAll().size() == 1);
        String after = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());

        ArchiveEntity archived = ArchiveDao.getInstance(main).getAll().get(0);
        // The order id comes from the server's reply; the test accepts any id from 1001 upward.
        assertTrue(Integer.parseInt(archived.getOrderId()) >= 1001);
        assertEquals("0", archived.getState());
        assertTrue(archived.getDate(), archived.getDate().equals(before) || archived.getDate().equals(after));
        // Both basket lines are re-tagged with the new id, so the basket empties and its totals
        // show 0.
        assertEquals(2, OfflineOrderDao.getInstance(main).getByOrderId(archived.getOrderId()).size());
        assertTrue(OfflineOrderDao.getInstance(main).getAll().isEmpty());
        BasketFragment basket = fragment(pager, BasketFragment.class);
        assertEquals(0, ((ListView) basket.getView().findViewById(R.id.basket_list)).getAdapter().getCount());
        assertEquals("جمع کل: 0 ریال", text(basket, R.id.activity_basket_total_price));
        assertEquals("مدت وصول:0 روز", text(basket, R.id.activity_basket_vosool));
    }

    @Test
    public void theArchiveStoresTheServersStateAndATapOpensTheTappedOrder() throws Exception {
        MainActivity main = syncedMain();
        put(main, "2002", "10", "40000", "0", "30");
        click(pager("3"), R.id.fragment_basket_send_button);
        waitUntil(() -> ArchiveDao.getInstance(main).getAll().size() == 1);
        String sent = ArchiveDao.getInstance(main).getAll().get(0).getOrderId();
        // The test then waits until the archive screen has replaced this order's state "0" with
        // the state the server reports.
        server.invoice(sent);
        // Rows archived directly: state "4990" is expected to show as invoiced and "0" as sent.
        ArchiveDao.getInstance(main).insert(new ArchiveEntity("2026-01-05 09:00", "4990", "7"));
        ArchiveDao.getInstance(main).insert(new ArchiveEntity("2026-01-06 09:00", "0", "8"));

        ActivityController<PagerActivity> screen = Robolectric.buildActivity(PagerActivity.class,
                new Intent(main, PagerActivity.class).putExtra("status", "2")).setup();
        PagerActivity pager = screen.get();
        waitUntil(() -> ArchiveDao.getInstance(main).getAll().stream()
                .anyMatch(a -> a.getOrderId().equals(sent) && !a.getState().equals("0")));
        ArchiveFragment archive = fragment(pager, ArchiveFragment.class);
        ListView list = archive.getView().findViewById(R.id.archive_list);
        String[][] shown = new String[list.getAdapter().getCount()][];
        for (int i = 0; i < shown.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown[i] = new String[]{cell(row, R.id.item4), cell(row, R.id.item1)};
        }
        // Every non-zero state seen here, 4990 and the server's four-digit state starting with 5,
        // shows as invoiced; only "0" shows as sent.
        assertEquals(Arrays.asList("7", "فاکتور شده", "8", "ارسال شده", sent, "فاکتور شده"),
                Arrays.asList(shown[0][0], shown[0][1], shown[1][0], shown[1][1], shown[2][0], shown[2][1]));
        String invoice = ArchiveDao.getInstance(main).getAll().get(2).getState();
        assertTrue(invoice, invoice.matches("5\\d{3}"));

        // Row 2 is the sent order and row 1 is order 8. Each click starts BasketActivity with the
        // row's order id and stored state, and getNextStartedActivity takes those intents in
        // order.
        for (int i : new int[]{2, 1}) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            Intent details = shadowOf(pager).getNextStartedActivity();
            assertEquals(BasketActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(i == 2 ? sent : "8", details.getStringExtra("order_id"));
            assertEquals(i == 2 ? invoice : "0", details.getStringExtra("order_state"));
        }

        // Back on the screen, an order archived meanwhile is listed.
        ArchiveDao.getInstance(main).insert(new ArchiveEntity("2026-01-07 09:00", "4991", "9"));
        // Pausing and resuming reloads the archive, so order 9, inserted while the screen was
        // open, makes four rows.
        screen.pause().resume();
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void theBasketsCountDialogRefusesEmptyZeroTooManyAndTextAndTakes2000() throws Exception {
        MainActivity main = syncedMain();
        put(main, "2002", "10", "40000", "0", "30");
        BasketFragment basket = fragment(pager("3"), BasketFragment.class);
        // Empty and "0" get one message, while "2001" and non-numeric text get the too-many
        // message. In each case the dialog closes and the stored count stays 10.
        String[][] refused = {{"", "تعداد درخواستی نمی تواند خالی یا عدد صفر باشد"},
                {"0", "تعداد درخواستی نمی تواند خالی یا عدد صفر باشد"},
                {"2001", "تعداد درخواستی بیش تر از حد مجاز است"}, {"ده", "تعداد درخواستی بیش تر از حد مجاز است"}};
        for (String[] attempt : refused) {
            // Cleared before each attempt, so a missing toast reads as null instead of the
            // previous attempt's text.
            ShadowToast.reset();
            editCount(basket, 0, attempt[0]);
            assertEquals(attempt[0], attempt[1], ShadowToast.getTextOfLatestToast());
            assertEquals("10", OfflineOrderDao.getInstance(main).getByCode("2002").getCount());
            assertTrue(attempt[0], !ShadowDialog.getLatestDialog().isShowing());
        }
        // 2000 is accepted, so the upper limit includes 2000 and the first refused value is 2001.
        editCount(basket, 0, "2000");
        assertEquals("2000", OfflineOrderDao.getInstance(main).getByCode("2002").getCount());
        assertEquals("2000", cell(row(basket, R.id.basket_list, 0), R.id.item3));
    }

    @Test
    public void theBasketsPrizeTakesBothBoundsNothingBelowPerAndTruncates() throws Exception {
        MainActivity main = syncedMain();
        PrizeRepository.getInstance(main).insertAll(Collections.singletonList(
                new Prize("2004", 1, "1", "100", 12, 5, "2005", "90", "1")));
        List<OrderEntity> lines = Arrays.asList(new OrderEntity("2001", "10", "25000", "", ""),
                new OrderEntity("2001", "49", "25000", "", ""), new OrderEntity("2004", "11", "120000", "", ""),
                new OrderEntity("2001", "105", "25000", "", ""));
        // The adapter is built directly on unsaved lines, so prizes are worked out from each
        // line's count and the stored prize rows, not from any stored prize value.
        BasketAdapter adapter = new BasketAdapter(main, lines);
        String[] prizes = new String[lines.size()];
        for (int i = 0; i < prizes.length; i++)
            prizes[i] = cell(adapter.getView(i, null, null), R.id.item2);
        // 2001 at 10, 49 and 105 gives 1, 4 and 31 from its synced prize rows. 2004 at 11 gives 0
        // from the row inserted above, the case the test name calls below per.
        assertEquals(Arrays.asList("1", "4", "0", "31"), Arrays.asList(prizes));
    }
}
