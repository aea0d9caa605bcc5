/*
 * Holds order lines in offline_order. An _id of -1 marks the lines of the order still being built,
 * and any other _id marks the lines of a stored order. Lines are written with insert, changed with
 * update, and read back one at a time or by order id. getTotalPrice and getWeightedTotal price the
 * pending lines through PriceDao and PaymentTimeDao, while getTotalFee and getWeightedAverage use
 * the fee and time already stored on each line. Like the other DAOs it is a singleton sharing the
 * helper's writable database, and it keeps the first caller's context for those lookups.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.OrderDatabaseHelper;

import ir.telnezo.cashandcarry.entity.OrderEntity;
import ir.telnezo.cashandcarry.entity.PaymentTime;
import ir.telnezo.cashandcarry.entity.Price;

import java.util.ArrayList;
import java.util.List;

public class OfflineOrderDao {


    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    private static volatile OfflineOrderDao instance;
    private Context context;

    private OfflineOrderDao(Context context) {
        this.context = context;
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * _id is read into the order id, so pending lines come back with order id "-1".
     */
    private synchronized static OrderEntity cursorToOrder(Cursor cursor) {
        OrderEntity item = new OrderEntity();

        item.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        item.setCount(cursor.getString(cursor.getColumnIndex("count")));
        item.setOrderId(cursor.getString(cursor.getColumnIndex("_id")));
        item.setFee(cursor.getString(cursor.getColumnIndex("fi")));
        item.setPrize(cursor.getString(cursor.getColumnIndex("prize")));
        item.setPaymenttime(cursor.getString(cursor.getColumnIndex("time")));

        return item;

    }

    /**
     * When the entity has no order id, _id is left out of the values. An insert then lets the
     * table definition decide it, and an update leaves the existing _id unchanged.
     */
    private ContentValues toContentValues(OrderEntity item) {
        ContentValues values = new ContentValues();
        values.put("code", item.getProductCode());
        values.put("count", item.getCount());
        if (item.getOrderId() != null)
            values.put("_id", item.getOrderId());
        values.put("fi", item.getFee());
        values.put("prize", item.getPrize());
        values.put("time", item.getPaymenttime());

        return values;
    }

    public static OfflineOrderDao getInstance(Context context) {
        if (instance == null) {
            synchronized (OfflineOrderDao.class) {
                if (instance == null) {
                    instance = new OfflineOrderDao(context);
                }
            }
        }
        return instance;
    }

    public synchronized int deleteAll() {
        return database.delete("offline_order", null, null);
    }

    /**
     * Removes the product's line from the pending order; stored orders keep theirs.
     */
    public synchronized void deleteByCode(String code) {
        database.delete("offline_order", "code = ? AND _id = -1", new String[]{code});
    }

    /**
     * orderId goes through String.valueOf, so a null id is bound as the text "null" instead of
     * failing.
     */
    public List<OrderEntity> getByOrderId(String orderId) {
        List<OrderEntity> items = new ArrayList<>();
        String query = "_id =?";
        Cursor cursor = database.query("offline_order", null, query, new String[]{String.valueOf(orderId)}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToOrder(cursor));
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Searches every line, pending and stored alike. With several matches the last row read wins,
     * and no match returns an empty OrderEntity.
     */
    public OrderEntity getByCode(String code) {
        OrderEntity item = new OrderEntity();
        String[] args = new String[]{code};
        Cursor cursor = database.query("offline_order", null, "code=?", args, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                item = cursorToOrder(cursor);
            }
            cursor.close();
        }
        return item;
    }

    /**
     * Returns only the pending lines, those with _id -1. Stored orders are read through
     * getByOrderId.
     */
    public List<OrderEntity> getAll() {
        List<OrderEntity> items = new ArrayList<>();
        Cursor cursor = database.query("offline_order", null, "_id =-1", null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToOrder(cursor));
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Sums price1 * count over the pending lines using the current price table, then truncates to
     * an int. For example, two lines at 1500 x 2 and 250.5 x 4 give 3000 + 1002 = "4002". A
     * NumberFormatException stops the loop, and the sum reached so far is returned.
     */
    public String getTotalPrice() {
        List<OrderEntity> items = new ArrayList<>();
        double total = 0;
        Cursor cursor = database.query("offline_order", null, "_id = -1", null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToOrder(cursor));
            }
            cursor.close();
        }
        try {

            for (int i = 0; i < items.size(); i++) {

                // Each pending line's code needs a row in the price table, because the Price
                // returned for an unknown code carries no price1 to parse. A null code is priced
                // at 0 through PriceDao's fallback.
                total += Double.parseDouble(PriceDao.getInstance(context).getByCode(items.get(i).getProductCode()).getPrice1()) * Double.parseDouble(items.get(i).getCount());


            }

        } catch (NumberFormatException nfe) {
        }

        return String.valueOf((int) total);
    }

    /**
     * Uses the fee stored on each line of the given order, not the current price list, so later
     * price changes do not alter it. For example, fees 1000 and 500 with counts 3 and 2 give
     * "4000". An unparsable value ends the sum early, as in getTotalPrice.
     */
    public String getTotalFee(String orderId) {
        List<OrderEntity> items = new ArrayList<>();
        double total = 0;
        Cursor cursor = database.query("offline_order", null, "_id = ?", new String[]{String.valueOf(orderId)}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToOrder(cursor));
            }
            cursor.close();
        }
        try {

            for (int i = 0; i < items.size(); i++) {


                total += Double.parseDouble(items.get(i).getFee()) * Double.parseDouble(items.get(i).getCount());


            }

        } catch (NumberFormatException nfe) {
        }

        return String.valueOf((int) total);
    }

    // Payment time of the pending order, averaged with each line's price1 * count as weight
    public String getWeightedTotal() {
        List<OrderEntity> items = new ArrayList<>();

        double sumOfOrdersPrice1 = 0;
        double weightedSum = 0;
        Cursor cursor = database.query("offline_order", null, "_id = -1", null, null, null, null);

        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    items.add(cursorToOrder(cursor));
                }
                cursor.close();
            }

            // allTotals[i] holds price1 * count * time for line i. For example, price1 200 and
            // count 5 in a bracket with time 30 give 1000 * 30 = 30000. The values are summed only
            // after the loop, so a parse failure skips that step and leaves weightedSum at 0.
            double[] allTotals = new double[items.size()];
            for (int i = 0; i < items.size(); i++) {
                double lineTime = 0;
                // Only active payment_time rows are considered. The last bracket whose amount_from
                // to amount_to range, inclusive of both ends, contains the count sets the time; a
                // count in none of them gives 0.
                List<PaymentTime> paymentTimes = PaymentTimeDao.getInstance(context).getByCode(items.get(i).getProductCode());
                Price price = PriceDao.getInstance(context).getByCode(items.get(i).getProductCode());
                double orderPrice1 = Double.parseDouble(price.getPrice1()) * Double.parseDouble(items.get(i).getCount());
                sumOfOrdersPrice1 += orderPrice1;
                for (PaymentTime paymentTime : paymentTimes) {
                    if (Double.parseDouble(items.get(i).getCount()) >= Double.parseDouble(paymentTime.getAmountFrom()) &&
                            Double.parseDouble(items.get(i).getCount()) <= Double.parseDouble(paymentTime.getAmountTo())) {
                        lineTime = Double.parseDouble(paymentTime.getTime());
                    }


                }
                allTotals[i] = orderPrice1 * lineTime;


            }

            for (int i = 0; i < allTotals.length; i++) {
                weightedSum += allTotals[i];
            }

        } catch (NumberFormatException nfe) {
        }


        // Worked case: lines worth 1000 at time 30 and 3000 at time 60 give (30000 + 180000) /
        // 4000 = 52. With no pending lines, both sums are 0, 0/0 is NaN, and the int cast turns it
        // into "0".
        try {

            return String.valueOf((int) (weightedSum / sumOfOrdersPrice1));
        } catch (Exception e) {
            return "";
        }
    }

    // Stored payment time of an order, averaged with each line's fee * count as weight
    public String getWeightedAverage(String orderId) {

        List<OrderEntity> items = new ArrayList<>();
        double total = 0;
        double sumOfOrdersPrice = 0;
        Cursor cursor = database.query("offline_order", null, "_id = ?", new String[]{String.valueOf(orderId)}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToOrder(cursor));
            }
            cursor.close();
        }
        try {

            for (int i = 0; i < items.size(); i++) {

                double orderTime = Double.parseDouble(items.get(i).getPaymenttime());
                double orderPrice = Double.parseDouble(items.get(i).getFee()) * Double.parseDouble(items.get(i).getCount());

                sumOfOrdersPrice += orderPrice;
                total += orderPrice * orderTime;

            }

        } catch (NumberFormatException nfe) {
        }


        // Same arithmetic as getWeightedTotal, but from the stored fee and time. For example, fee
        // 100, count 10 at time 30 plus fee 200, count 5 at time 60 gives (30000 + 60000) / 2000 =
        // 45. Here both sums grow in the same pass, so a parse failure keeps the lines already
        // counted.
        try {

            return String.valueOf((int) (total / sumOfOrdersPrice));
        } catch (Exception e) {

            return "";
        }


    }

    /**
     * With CONFLICT_REPLACE, any row that clashes on a unique or primary key is deleted and this
     * one is written in its place. The transaction wraps this single write.
     */
    public synchronized void insert(OrderEntity item) {
        database.beginTransactionNonExclusive();
        try {

            ContentValues values = toContentValues(item);
            database.insertWithOnConflict("offline_order", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Only the pending line for the product is changed; stored orders with the same code are
     * untouched. If the entity carries an order id, _id is overwritten as well, which moves the
     * line out of the pending order when that id is not -1.
     */
    public synchronized void update(OrderEntity item) {
        ContentValues values = toContentValues(item);
        database.update("offline_order",values, "code=? AND _id=?", new String[]{""+item.getProductCode(),"-1"});
    }


}
