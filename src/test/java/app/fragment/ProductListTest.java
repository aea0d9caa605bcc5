/*
 * Exercises the product list screen end to end: each test first syncs the catalogue from the shop
 * server through syncedMain, then opens PagerActivity with an optional status extra and drives the
 * list fragment's views. The helpers build on each other. list starts the screen and keeps it in
 * pager, and rows lays the RecyclerView out so every row exists. titles and names give sorted
 * product names so that two lists compare regardless of order, row finds one product's row by its
 * stored name, and order goes through the count dialog. Results are checked on the views, on
 * toasts and in the offline order lines read back by line.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.database.dao.DrugRepository;
import app.database.dao.OfflineOrderDao;
import app.database.dao.PrizeRepository;
import ir.telnezo.cashandcarry.AppTest;
import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.activity.PagerActivity;
import ir.telnezo.cashandcarry.entity.OrderEntity;
import ir.telnezo.cashandcarry.entity.Prize;

public class ProductListTest extends AppTest {
    /**
     * Toast texts the count dialog shows: SAVED after an accepted count, TOO_MANY for a count over
     * the limit or a non-numeric one, and EMPTY for empty or zero input.
     */
    private static final String SAVED = "سفارش شما ذخیره شد برای ارسال نهایی به سفارشات جاری بروید";
    private static final String TOO_MANY = "تعداد درخواستی بیش تر از حد مجاز است";
    private static final String EMPTY = "تعداد درخواستی نمی تواند خالی یا عدد صفر باشد";

    /**
     * Activity started by the latest list call; the image test reads its fragment manager, so list
     * must have run first.
     */
    private PagerActivity pager;

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens PagerActivity as the app does (no status: every product) and returns its product list. */
    private View list(String status) {
        Intent intent = new Intent();
        if (status != null) intent.putExtra("status", status);
        pager = start(PagerActivity.class, intent);
        // Runs the main looper's pending tasks so the fragment is attached and filled before its
        // view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(pager, ProductListFragment.class).getView();
    }

    /** Lays the list out tall enough for every row and returns the rows. */
    private static List<View> rows(View list) {
        // Pending adapter updates, such as those from a search text change, run first so the rows
        // reflect them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = list.findViewById(R.id.listView);
        // RecyclerView only creates child views for the area it is laid out in, so it is measured
        // at exactly 1080 by 30000 pixels; all five products fit, and a much longer catalogue
        // would need a larger height.
        recycler.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(30000, MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<>();
        // Children are collected in layout order, which need not match adapter order; titles sorts
        // them for that reason.
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(recycler.getChildAt(i));
        return rows;
    }

    private static List<String> titles(View list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) titles.add(text(row, R.id.main_list_item_title));
        Collections.sort(titles);
        return titles;
    }

    private static List<String> names(String... codes) {
        List<String> names = new ArrayList<>();
        // The expected title is read from the synced product rather than written out, so the tests
        // follow whatever name the server sends.
        for (String code : codes) names.add(DrugRepository.getInstance(app()).getByCode(code).getpName());
        Collections.sort(names);
        return names;
    }

    private static View row(View list, String code) {
        // Matches on title text, so two products with the same name would both resolve to the
        // first laid-out row.
        String name = names(code).get(0);
        for (View row : rows(list))
            if (text(row, R.id.main_list_item_title).equals(name)) return row;
        throw new AssertionError("no row for " + code);
    }

    private static int star(View row) {
        // Gives the drawable resource the star image was created from, which the favourite test
        // compares with favorite and favorite_selected.
        return shadowOf(((ImageView) row.findViewById(R.id.item_list_main_favorite)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the row's order button, types the count into the dialog and taps its order button. */
    private static void order(View list, String code, String count) {
        row(list, code).findViewById(R.id.main_list_item_button).performClick();
        // The count dialog is found as the showing dialog that holds the dialog_count field.
        Dialog dialog = shownDialog(R.id.dialog_count);
        ((EditText) dialog.findViewById(R.id.dialog_count)).setText(count);
        dialog.findViewById(R.id.dialog_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog must close on refused counts as well as accepted ones, since the refusal test
        // also goes through here.
        assertFalse(dialog.isShowing());
    }

    private static OrderEntity line(String code) {
        // Scans every stored offline line and returns the first with the code, or null when there
        // is none; the refusal test relies on that null.
        for (OrderEntity line : OfflineOrderDao.getInstance(app()).getAll())
            if (line.getProductCode().equals(code)) return line;
        return null;
    }

    @Test
    public void eachRowShowsPricePrizePackCountAndStockAndAStatusNarrowsTheList() throws Exception {
        syncedMain();
        View all = list(null);
        // Without a status all five synced products are listed and the advanced search toggle
        // stays hidden.
        assertEquals(names("2001", "2002", "2003", "2004", "2005"), titles(all));
        assertEquals(View.GONE, all.findViewById(R.id.advance_search).getVisibility());
        View amoxicillin = row(all, "2003");
        assertEquals("قیمت 95000 ریال", text(amoxicillin, R.id.main_list_item_price));
        assertEquals("جایزه:هر 20 تا 1 عدد", text(amoxicillin, R.id.main_list_item_prize));
        assertEquals("تعداد در بسته:50", text(amoxicillin, R.id.main_list_item_count));
        assertTrue(amoxicillin.findViewById(R.id.main_list_item_button).isEnabled());
        // A product with several prize ranges shows a link to the prize dialog in place of a
        // range, and 2004, with none, shows only the label.
        assertEquals("جایزه:مشاهده جوایز", text(row(all, "2001"), R.id.main_list_item_prize));
        assertEquals("جایزه:", text(row(all, "2004"), R.id.main_list_item_prize));
        // Rows recycled for a product without prizes keep no prize link or gray colour.
        RecyclerView recycler = all.findViewById(R.id.listView);
        // Adapter position of the prize-less product; binding other rows' holders to it imitates
        // the adapter recycling them.
        int plain = recycler.getChildAdapterPosition(row(all, "2004"));
        for (String code : new String[]{"2001", "2003"}) {
            RecyclerView.ViewHolder holder = recycler.getChildViewHolder(row(all, code));
            // A holder that last showed prizes must drop its prize click listener and gray colour
            // when bound to a product without prizes.
            recycler.getAdapter().bindViewHolder(holder, plain);
            TextView prize = holder.itemView.findViewById(R.id.main_list_item_prize);
            prize.performClick();
            assertNull(shownDialog(R.id.prize_dialog_value));
            assertEquals(((TextView) holder.itemView.findViewById(R.id.main_list_item_count)).getCurrentTextColor(), prize.getCurrentTextColor());
        }
        assertFalse(row(all, "2005").findViewById(R.id.main_list_item_button).isEnabled());

        // A company status is AA, the company code, BB and the company name; it limits the list to
        // that company's products in a freshly started PagerActivity.
        assertEquals(names("2001", "2003"), titles(list("AA101BBداروسازی آفتاب")));
    }

    @Test
    public void searchTextAndTheAdvancedPanelNarrowTheListAndResetRestoresIt() throws Exception {
        syncedMain();
        // Status 15 shows the advanced search toggle, and its panel starts hidden until the toggle
        // is tapped.
        View list = list("15");
        View panel = list.findViewById(R.id.advance_layout);
        assertEquals(View.VISIBLE, list.findViewById(R.id.advance_search).getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        list.findViewById(R.id.advance_search).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        ((EditText) list.findViewById(R.id.fragment_list_searchText)).setText("قرص");
        assertEquals(names("2001", "2002", "2005"), titles(list));

        Spinner company = list.findViewById(R.id.advance_search_tolid_spinner);
        // Spinner position 1 and the name text narrow the list to 2003 once advance_search_btn is
        // pressed.
        company.setSelection(1);
        ((EditText) list.findViewById(R.id.advance_search_name)).setText("آموکسی");
        list.findViewById(R.id.advance_search_btn).performClick();
        assertEquals(names("2003"), titles(list));

        // Reset puts the spinner back at position 0, clears the name field and lists all five
        // products again.
        list.findViewById(R.id.advance_reset_btn).performClick();
        assertEquals(0, company.getSelectedItemPosition());
        assertEquals("", text(list, R.id.advance_search_name));
        assertEquals(names("2001", "2002", "2003", "2004", "2005"), titles(list));
    }

    @Test
    public void theStarTogglesAFavouriteThatStatus16ListsAfterReopening() throws Exception {
        syncedMain();
        View all = list(null);
        // The tap both swaps the star drawable and stores "1" as the product's isFavorite value.
        row(all, "2003").findViewById(R.id.item_list_main_favorite).performClick();
        assertEquals(R.drawable.favorite_selected, star(row(all, "2003")));
        assertEquals("1", DrugRepository.getInstance(app()).getByCode("2003").getIsFavorite());

        // Status 16 lists favourites; each list call starts a new PagerActivity, so the final
        // list("16") reads the repository afresh after the star is cleared.
        View favourites = list("16");
        assertEquals(names("2003"), titles(favourites));
        row(favourites, "2003").findViewById(R.id.item_list_main_favorite).performClick();
        assertEquals(R.drawable.favorite, star(row(favourites, "2003")));
        assertEquals(names(), titles(list("16")));
    }

    @Test
    public void aValidCountSavesTheLineWithItsPrizeAndTimeAndUpdatesTheTotals() throws Exception {
        syncedMain();
        View list = list(null);
        assertEquals("جمع کل: 0 ریال", text(list, R.id.fragment_list_price));
        order(list, "2001", "60");
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
        OrderEntity line = line("2001");
        // Worked prize: 2001's range for counts 50 to 99 gives 2 per 10, so 60 gives 60 / 10 * 2 =
        // 12; 25000 is the stored fee and 45 the payment time stored for that count.
        assertEquals(Arrays.asList("60", "25000", "12", "45"), Arrays.asList(line.getCount(), line.getFee(), line.getPrize(), line.getPaymenttime()));
        order(list, "2003", "10");
        assertEquals(2, OfflineOrderDao.getInstance(app()).getAll().size());
        // The total sums count times fee over every line: 60 * 25000 + 10 * 95000 = 1500000 +
        // 950000 = 2450000 rial.
        assertEquals("جمع کل: 2450000 ریال", text(list, R.id.fragment_list_price));
        assertEquals("مدت وصول:50 روز", text(list, R.id.fragment_list_vosool));
    }

    @Test
    public void aProductWithSeveralPrizeRangesShowsThemWithThePrizeProductsName() throws Exception {
        syncedMain();
        row(list(null), "2001").findViewById(R.id.main_list_item_prize).performClick();
        Dialog prizes = shownDialog(R.id.prize_dialog_value);
        // One line per stored prize range, in range order, each with its bounds and its reward per
        // quantity.
        assertEquals("از 10 تا 49     هر 10 تا 1 عدد\nاز 50 تا 99     هر 10 تا 2 عدد\nاز 100 تا 999     هر 10 تا 3 عدد",
                text(prizes.getWindow().getDecorView(), R.id.prize_dialog_value));
        // The name is that of the prize product, looked up in the catalogue.
        assertEquals("نام جایزه: ویتامین ث ۵۰۰ قرص", text(prizes.getWindow().getDecorView(), R.id.prize_dialog_name));
    }

    @Test
    public void tappingARowsImageShowsItFullSize() throws Exception {
        syncedMain();
        row(list(null), "2002").findViewById(R.id.main_list_item_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The full image opens as a dialog fragment tagged fullImage on the PagerActivity kept in
        // pager.
        FullImageFragment full = (FullImageFragment) pager.getSupportFragmentManager().findFragmentByTag("fullImage");
        assertTrue(full.getDialog().isShowing());
        // param1 carries the image address, which ends with the product code.
        assertEquals("http://www.shop.example/pic_daroo/2002.jpg", full.getArguments().getString("param1"));
    }

    @Test
    public void theCountDialogRefusesEmptyZeroOverTwoThousandAndNonNumbersAndAccepts2000() throws Exception {
        syncedMain();
        View list = list(null);
        // Each pair is an input and its expected toast; the non-numeric entry gets the same toast
        // as a count over 2000.
        String[][] refused = {{"", EMPTY}, {"0", EMPTY}, {"2001", TOO_MANY}, {"12x", TOO_MANY}};
        for (String[] entry : refused) {
            order(list, "2002", entry[0]);
            // The input is the assertion message so that a failing case names itself, and a
            // refused count must leave no stored line.
            assertEquals(entry[0], entry[1], ShadowToast.getTextOfLatestToast());
            assertNull(entry[0], line("2002"));
        }
        // 2000 is the highest count accepted and is stored as typed.
        order(list, "2002", "2000");
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
        assertEquals("2000", line("2002").getCount());
    }

    @Test
    public void prizeAndPaymentTimeFollowTheRangeEdges() throws Exception {
        syncedMain();
        // Gives 2002 a prize range so the last case has a range that matches yet yields nothing.
        PrizeRepository.getInstance(app()).insertAll(Collections.singletonList(new Prize("2002", 1, "0", "999", 10, 1, "2005", "9", "1")));
        View list = list(null);
        // count, prize, time: 49 is in both upper bounds; 50 is a prize range's excluded lower bound
        // and a time range's included one; 1000 is past every range; 9 is in range but below per.
        String[][] edges = {{"2001", "49", "4", "30"}, {"2001", "50", "0", "45"}, {"2001", "1000", "0", ""}, {"2002", "9", "0", "30"}};
        for (String[] edge : edges) {
            order(list, edge[0], edge[1]);
            OrderEntity line = line(edge[0]);
            assertEquals(edge[1], Arrays.asList(edge[1], edge[2], edge[3]), Arrays.asList(line.getCount(), line.getPrize(), line.getPaymenttime()));
        }
    }
}
