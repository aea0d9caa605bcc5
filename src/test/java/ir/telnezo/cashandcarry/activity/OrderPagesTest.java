/*
 * Checks three screens against order lines that are written straight into OfflineOrderDao before
 * any screen starts. BasketActivity lists and totals the lines of the order named in its intent,
 * and offers the invoice only when order_state is not "0". WebViewActivity builds its address
 * either from a page type or from an order. PagerActivity chooses its tab from a status, follows
 * the drawer, and refreshes the basket fragment after an order is placed from the product list.
 */
package ir.telnezo.cashandcarry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.database.dao.OfflineOrderDao;
import app.fragment.BasketFragment;
import app.fragment.ProductListFragment;
import ir.telnezo.cashandcarry.AppTest;
import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.OrderEntity;
import ir.telnezo.cashandcarry.view.MyCustomItem2;

/** Order details, the web pages and the pager's tabs. */
public class OrderPagesTest extends AppTest {

    /**
     * Builds one stored line from the product code, count, fee, prize and days, then tags it with
     * an order id. A null id is accepted, and the line then belongs to no order.
     */
    private static void line(MainActivity main, String order, String code, String count, String fee, String prize, String time) {
        OrderEntity line = new OrderEntity(code, count, fee, prize, time);
        line.setOrderId(order);
        OfflineOrderDao.getInstance(main).insert(line);
    }

    /**
     * Reads the address last handed to the page's WebView through Robolectric's shadow. It stays
     * null until the activity loads something.
     */
    private static String lastUrl(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.saman_webView)).getLastLoadedUrl();
    }

    @Test
    public void orderDetailsShowTheOrdersLinesAndTotalsAndItsInvoiceButton() throws Exception {
        MainActivity main = syncedMain();
        // Order 1001 gets two lines. The 1002 line and the untagged line must be filtered out, so
        // the list below counts 2, not 4.
        line(main, "1001", "2001", "25", "25000", "2", "30");
        line(main, "1001", "2003", "40", "95000", "2", "60");
        line(main, "1002", "2001", "50", "25000", "10", "45");
        line(main, null, "2002", "10", "40000", "0", "30");

        BasketActivity sent = start(BasketActivity.class, new Intent().putExtra("order_id", "1001").putExtra("order_state", "0"));
        ListView list = sent.findViewById(R.id.basket_list);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("استامینوفن ۵۰۰ قرص", text(first, R.id.item_list_basket_product_name));
        assertEquals("25", ((MyCustomItem2) first.findViewById(R.id.item3)).getValue());
        // The total covers order 1001 only: 25 × 25000 + 40 × 95000 = 625000 + 3800000 = 4425000.
        assertEquals("جمع کل: 4425000 ریال", text(sent.getWindow().getDecorView(), R.id.activity_basket_total_price));
        // 55 matches the value-weighted average of the lines' days: (625000 × 30 + 3800000 × 60) /
        // 4425000 ≈ 55.8, cut to 55. A plain average would give 45 and a count-weighted one about
        // 48.
        assertEquals("مدت وصول:55 روز", text(sent.getWindow().getDecorView(), R.id.activity_basket_vosool));
        // State "0" hides the invoice button. State "5001" below shows it, and the click passes
        // both extras on to WebViewActivity.
        assertEquals(View.INVISIBLE, sent.findViewById(R.id.activity_basket_view_factor).getVisibility());

        BasketActivity invoiced = start(BasketActivity.class, new Intent().putExtra("order_id", "1002").putExtra("order_state", "5001"));
        assertEquals(View.VISIBLE, invoiced.findViewById(R.id.activity_basket_view_factor).getVisibility());
        click(invoiced, R.id.activity_basket_view_factor);
        Intent page = shadowOf(invoiced).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1002", page.getStringExtra("order_id"));
        assertEquals("5001", page.getStringExtra("order_state"));

        // The prize shown is the line's own, not that of another order with the same product.
        assertEquals("2", ((MyCustomItem2) first.findViewById(R.id.item2)).getValue());
    }

    @Test
    public void webPagesLoadTheServersPageTheFestivalConditionsOrTheInvoice() throws Exception {
        signedIn();
        // Types 0 to 2 pick these pages in array order. The loop waits because these addresses
        // arrive later. The festival page (type 3) and the invoice below are asserted right after
        // start, so they must load at once.
        String[] pages = {"factor_open.php", "kharid.php", "check.php"};
        for (int type = 0; type < pages.length; type++) {
            WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("type", type));
            waitUntil(() -> lastUrl(page) != null);
            assertEquals("http://www.shop.example/mws/" + pages[type] + "?code=3001", lastUrl(page));
        }
        WebViewActivity festival = start(WebViewActivity.class, new Intent().putExtra("type", 3));
        assertEquals("http://www.shop.example/order/festival.php?code=3001", lastUrl(festival));
        WebViewActivity invoice = start(WebViewActivity.class, new Intent().putExtra("order_id", "1002").putExtra("order_state", "5001"));
        // With an order and no type, the uid joins order_id and order_state with "a": "1002" + "a"
        // + "5001".
        assertEquals("http://www.shop.example/mws/factor_final.php?uid=1002a5001", lastUrl(invoice));
    }

    @Test
    public void thePagerPicksItsTabByStatusSwitchesTabsAndRefreshesTheBasket() throws Exception {
        MainActivity main = syncedMain();
        // Statuses "2", "3" and "15" select tabs 0, 1 and 2. With no status at all (below), the
        // pager opens on tab 2.
        String[] statuses = {"2", "3", "15"};
        for (int tab = 0; tab < statuses.length; tab++)
            assertEquals(tab, ((ViewPager) start(PagerActivity.class, new Intent().putExtra("status", statuses[tab]))
                    .findViewById(R.id.pager)).getCurrentItem());

        PagerActivity pager = start(PagerActivity.class, new Intent());
        ViewPager tabs = pager.findViewById(R.id.pager);
        assertEquals(2, tabs.getCurrentItem());
        // Each pair is a drawer item and the tab it must show. The order matters, because every
        // click starts from the tab the previous one left.
        int[][] drawer = {{R.id.menu_jari_sefaresh, 1}, {R.id.menu_archive_sefaresh, 0}, {R.id.menu_new_sefaresh, 2}};
        for (int[] item : drawer) {
            click(pager, item[0]);
            assertEquals(item[1], tabs.getCurrentItem());
        }

        Fragment products = fragment(pager, ProductListFragment.class);
        RecyclerView rows = products.getView().findViewById(R.id.listView);
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Binds rows one at a time into fresh holders until the title matches, and fails if the
        // adapter runs out first. Clicking that row's button opens a dialog, which then orders a
        // count of 10.
        for (int i = 0; ; i++) {
            if (i == adapter.getItemCount()) fail("no row for 2002");
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
            adapter.bindViewHolder(holder, i);
            if (!"ایبوپروفن ۴۰۰ قرص".equals(text(holder.itemView, R.id.main_list_item_title))) continue;
            holder.itemView.findViewById(R.id.main_list_item_button).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dialog_count)).setText("10");
            dialog.findViewById(R.id.dialog_order).performClick();
            break;
        }
        // This image switches the pager to the basket tab (1), whose fragment must already list
        // the newly ordered line.
        products.getView().findViewById(R.id.imageView).performClick();
        assertEquals(1, tabs.getCurrentItem());
        View basket = fragment(pager, BasketFragment.class).getView();
        ListView list = basket.findViewById(R.id.basket_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ایبوپروفن ۴۰۰ قرص", text(list.getAdapter().getView(0, null, list), R.id.item_list_basket_product_name));
        assertEquals("جمع کل: 400000 ریال", text(basket, R.id.activity_basket_total_price));
        assertEquals("مدت وصول:30 روز", text(basket, R.id.activity_basket_vosool));
    }
}
