/*
 * Checks DrugRepository's two searches against the products that syncedMain loads. codes turns any
 * result into the sorted, comma-joined product codes, so row order and repeated codes do not
 * affect the comparison. search fixes active to 1, so only active products are listed unless
 * searchProducts is called directly.
 */
package app.database.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import ir.telnezo.cashandcarry.AppTest;
import ir.telnezo.cashandcarry.entity.KalaMojodi;
import ir.telnezo.cashandcarry.entity.Product;

public class DrugRepositoryTest extends AppTest {

    private static DrugRepository drugs() {
        return DrugRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String codes(List<Product> products) {
        TreeSet<String> codes = new TreeSet<>();
        for (Product product : products) codes.add(product.getProductCode());
        return String.join(",", codes);
    }

    private static String search(String text, String status) {
        return codes(drugs().searchProducts(1, text, status));
    }

    @Test
    public void searchProductsNarrowsActiveProductsByEachStatusKind() throws Exception {
        syncedMain();
        // "15" matches no status branch, so only the active and name filters apply. 2006 is left
        // out because it is inactive.
        assertEquals("2001,2002,2003,2004,2005", search("", "15"));
        assertEquals("2004", search("شربت", "15"));
        // With active 0 and an empty status, only the inactive product 2006 remains.
        assertEquals("2006", codes(drugs().searchProducts(0, "", "")));
        assertEquals("2001,2002", search("", "11مسکن"));
        assertEquals("2003", search("", "12کپسول"));
        assertEquals("2004", search("", "AA103BBبازرگانی ستاره"));
        assertEquals("2002,2003", search("", "14"));
        // No product is a favourite after the sync, so "16" finds nothing until 2004 is updated
        // with is_favorite "1".
        assertEquals("", search("", "16"));
        Product favourite = drugs().getByCode("2004");
        favourite.setIsFavorite("1");
        drugs().update(favourite);
        assertEquals("2004", search("", "16"));

        // The sync's stock rows linked 2001 and 2002 to basket 1; insertAll adds a product's links.
        assertEquals("2001,2002", search("", "131BBسبد ویژه مسکن ها"));
        KalaMojodiDao.getInstance(RuntimeEnvironment.getApplication()).insertAll(Collections.singletonList(
                new KalaMojodi("2004", "40", "4", "1", 0, Arrays.asList(1, 2))));
        // The new stock row for 2004 adds it to both basket 1 and basket 2, as this assertion and
        // the next one show.
        assertEquals("2001,2002,2004", search("", "131BBسبد ویژه مسکن ها"));
        assertEquals("2002,2003,2004", search("", "132BBسبد ویژه آنتی بیوتیک ها"));
    }

    @Test
    public void advancedSearchAppliesEachGivenFilterAndEmptyFiltersMatchEverything() throws Exception {
        syncedMain();
        // "-1" and an empty group drop those filters, and advancedSearch has no active filter, so
        // all six products match, including the inactive 2006.
        assertEquals("2001,2002,2003,2004,2005,2006", codes(drugs().advancedSearch("", "", "-1", "")));
        assertEquals("2003", codes(drugs().advancedSearch("2003", "", "-1", "")));
        assertEquals("2005,2006", codes(drugs().advancedSearch("", "ویتامین", "-1", "")));
        assertEquals("2002,2005", codes(drugs().advancedSearch("", "", "102", "")));
        assertEquals("2003,2004", codes(drugs().advancedSearch("", "", "-1", "آنتی بیوتیک")));
    }
}
