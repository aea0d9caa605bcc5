/*
 * Request body for the setOrder call in API: the customer's order header and the list of ordered
 * products. They are sent as JSON under the keys customerOrder and order, which come from the
 * getter names.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.CustomerOrder;
import ir.telnezo.cashandcarry.entity.OrderEntity;

import java.util.List;

public class SendOrderRequestModel {

    /**
     * Order user info
     */
    private CustomerOrder customerOrder;


    /**
     * lists of products that customer want to order
     */
    private List<OrderEntity> order;

    /**
     * Keeps the given list reference, so changes made to it before the call is sent are included.
     */
    public SendOrderRequestModel(CustomerOrder customerOrder, List<OrderEntity> order) {
        this.customerOrder = customerOrder;
        this.order = order;
    }

    public SendOrderRequestModel() {

    }

    public CustomerOrder getCustomerOrder() {
        return customerOrder;
    }

    public List<OrderEntity> getOrder() {
        return order;
    }

    public void setCustomerOrder(CustomerOrder customerOrder) {
        this.customerOrder = customerOrder;
    }

    public void setOrder(List<OrderEntity> order) {
        this.order = order;
    }
}
