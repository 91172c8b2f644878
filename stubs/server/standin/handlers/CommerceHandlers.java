package standin.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in server handlers of the e-commerce part: the cart order of buy-now (coupon, tax,
 * addresses, payments, subscription, submit) and the payment gateway, which answers "not paid"
 * until the test itself marks the gateway payment paid (gatewayPaid: order ids). An order submitted
 * unpaid stands at "payment initiated" (105) and holds its registrations unpaid: they register nobody. Data keys:
 * orders (cart orders as the order screens read them: id, orderItems, totalPrice {amount},
 * payments, orderStatus: the status's text, orderStatusObj {orderStatus: its code}, address and billingAddress from the learner's person.address),
 * orderMeta, invoiceMeta, countries, states (country -> list),
 * enrollmentMemo, coupons (code, discount), subscriptions (username, id, subscriptionNo),
 * billingAddresses (person id -> address), gatewayPaid, offerings (a class by id, maxSeats: its
 * seats) and attendance (its walk-ins, see CertHandlers); the drop details of a registration that
 * no order made come from the registrations data (see CertHandlers).
 */
public class CommerceHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/Saba/api/components/auditandesign/metadata", request -> server.data().get("auditMetadata"));
        server.route("GET", "/Saba/api/learning/order/meta", request -> server.data().get("orderMeta"));
        server.route("GET", "/Saba/api/component/InvoiceMe/meta", request -> server.data().get("invoiceMeta"));
        server.route("GET", "/Saba/api/component/country", request -> server.data().get("countries"));
        server.route("GET", "/Saba/api/learning/order/stateList/{country}",
                request -> LoginHandlers.object(server.data().get("states")).get(request.params.get("country")));
        server.route("GET", "/Saba/api/learning/offering/{offering}/{node}/enrollmentMemo",
                request -> server.data().get("enrollmentMemo"));

        // Registration: a cart order for the classes of the body (partId), unpaid, with its
        // price; a class the server lacks, one the learner holds already and one whose seats
        // (maxSeats) are all held come back in the reply's errors.
        StandInServer.Route cart = request -> {
            Map<String, Object> body = request.bodyObject();
            List<Object> items = new ArrayList<>();
            List<Object> errors = new ArrayList<>();
            double amount = 0;
            for (Object entry : LoginHandlers.list(LoginHandlers.list(body.get("cartItems")).get(1))) {
                Map<String, Object> cartItem = LoginHandlers.object(entry);
                Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", cartItem.get("partId"));
                java.util.Set<Object> holders = offering == null ? null : holders(server, offering.get("id"));
                int seats = offering != null && offering.get("maxSeats") instanceof Number ? ((Number) offering.get("maxSeats")).intValue() : 0;
                String[] refusal = offering == null ? new String[]{"140101", "No such class: " + cartItem.get("partId")}
                        : holders.contains(cartItem.get("learnerId")) ? new String[]{"140102", "You are already registered for this class."}
                        : seats > 0 && holders.size() >= seats ? new String[]{"140103", "The class is full."} : null;
                if (refusal != null) {
                    errors.add(CertHandlers.problem(refusal[0], refusal[1]));
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("learnerId", cartItem.get("learnerId"));
                item.put("partDetail", offering);
                items.add(item);
                amount += amount(offering.get("price"));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            // The cart's id comes back with a refusal too, as the order reply is read; only a cart
            // without errors is kept as an order.
            answer.put("orderId", server.newId("order"));
            answer.put("errors", NetHandlers.typedList(errors));
            answer.put("warnings", NetHandlers.typedList(new ArrayList<>()));
            if (!errors.isEmpty()) return answer;
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", answer.get("orderId"));
            order.put("orderItems", NetHandlers.typedList(items));
            order.put("price", price(amount));
            order.put("totalPrice", price(amount));
            status(order, 10);
            // The learner's address on file ships and bills the order until the order page changes it.
            Map<String, Object> person = LoginHandlers.object(request.user().get("person"));
            if (person.get("address") != null) {
                order.put("address", new LinkedHashMap<>(LoginHandlers.object(person.get("address"))));
                order.put("billingAddress", new LinkedHashMap<>(LoginHandlers.object(person.get("address"))));
            }
            order.put("billedTo", new LinkedHashMap<>(java.util.Collections.singletonMap("id", person.get("id"))));
            server.list("orders").add(order);
            answer.put("orderDetail", order);
            return answer;
        };
        server.route("POST", "/Saba/api/learning/order/cart", cart);
        server.route("GET", "/Saba/api/learning/order/cart/{id}", request -> order(server, request));

        server.route("GET", "/Saba/api/learning/order/cart/{id}/promotion/{code}", request -> {
            Map<String, Object> order = order(server, request);
            Map<String, Object> coupon = StandInServer.findBy(server.list("coupons"), "code", request.params.get("code"));
            if (coupon == null) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("errorCode", 140307);
                body.put("errorMessage", "The coupon code is not valid.");
                throw new Reply(400, body);
            }
            if (!request.params.get("code").equals(order.get("promotionCode"))) {
                order.put("promotionCode", coupon.get("code"));
                double discount = Math.min(amount(order.get("price")), ((Number) coupon.get("discount")).doubleValue());
                order.put("price", price(amount(order.get("price")) - discount));
                order.put("totalPrice", price(amount(order.get("totalPrice")) - discount));
                // The discount of the order's (first) item, as the server writes a number: [type, n].
                LoginHandlers.object(LoginHandlers.list(LoginHandlers.list(order.get("orderItems")).get(1)).get(0))
                        .put("couponDiscount", java.util.Arrays.asList("java.math.BigDecimal", String.valueOf((long) discount)));
            }
            return order;
        });

        server.route("POST", "/Saba/api/learning/order/cart/{id}/payment", request -> {
            Map<String, Object> order = order(server, request);
            Map<String, Object> payment = new LinkedHashMap<>();
            Object body = request.bodyText.isEmpty() ? null : request.body();
            if (body instanceof Map) payment.putAll(LoginHandlers.object(body));
            payment.put("id", server.newId("paymt"));
            // A purchase order, as the order lists its payments: type 2, its number, pending.
            if (payment.get("purchaseOrderNumber") != null) {
                payment.put("paymentType", named("Purchase order", "paymentType", 2));
                payment.put("purchaseOrder", named(String.valueOf(payment.get("purchaseOrderNumber")), "id", payment.get("id")));
                payment.put("paymentStatus", named("Pending", "key", "PENDING"));
                payment.put("amount", order.get("price"));
            }
            // An invoice ("Invoice me"), as the order lists it: type 13, its number, pending.
            if ("InvoiceMe".equals(payment.get("paymentType"))) {
                payment.put("paymentType", named("Invoice", "paymentType", 13));
                payment.put("invoiceNo", server.newId("INV"));
                payment.put("paymentStatus", named("Pending", "key", "PENDING"));
                payment.put("amount", order.get("price"));
            }
            payments(order).add(payment);
            return order;
        });

        server.route("DELETE", "/Saba/api/learning/order/cart/{id}/payment/{payment}", request -> {
            Map<String, Object> order = order(server, request);
            Map<String, Object> payment = StandInServer.findBy(payments(order), "id", request.params.get("payment"));
            if (payment == null) throw Reply.error(404, "No such payment on the order.");
            payments(order).remove(payment);
            return order;
        });

        server.route("PUT", "/Saba/api/learning/order/cart/{id}/payment/{payment}", request -> {
            Map<String, Object> order = order(server, request);
            Map<String, Object> payment = StandInServer.findBy(payments(order), "id", request.params.get("payment"));
            if (payment == null) throw Reply.error(404, "No such payment on the order.");
            payment.putAll(request.bodyObject());
            payment.put("id", request.params.get("payment"));
            return order;
        });

        server.route("POST", "/Saba/api/learning/order/cart/exempttax/{id}", request -> tax(server, request, true));
        server.route("POST", "/Saba/api/learning/order/cart/applytax/{id}", request -> tax(server, request, false));

        // The billing address the card page keeps, by the person the path names.
        server.route("GET", "/Saba/api/learning/order/billingaddress/{id}",
                request -> LoginHandlers.object(server.data().computeIfAbsent("billingAddresses", key -> new LinkedHashMap<>()))
                        .getOrDefault(request.params.get("id"), new LinkedHashMap<>()));
        server.route("PUT", "/Saba/api/learning/order/billingaddress/{id}", request -> {
            LoginHandlers.object(server.data().computeIfAbsent("billingAddresses", key -> new LinkedHashMap<>()))
                    .put(request.params.get("id"), request.bodyObject());
            return request.bodyObject();
        });

        // Shipping and billing address, VAT number and payer of the order.
        server.route("PUT", "/Saba/api/learning/order/cart/{id}/address", request -> {
            Map<String, Object> order = order(server, request);
            Map<String, Object> body = request.bodyObject();
            for (String key : new String[]{"address", "billingAddress", "vatNo"}) {
                if (body.containsKey(key)) order.put(key, body.get(key));
            }
            if (body.get("billedTo") != null) order.put("billedTo", new LinkedHashMap<>(java.util.Collections.singletonMap("id", body.get("billedTo"))));
            return order;
        });

        server.route("POST", "/Saba/api/learning/order/applysubscription", request -> {
            Map<String, Object> order = find(server, request.query.get("orderId"));
            Map<String, Object> subscription = StandInServer.findBy(server.list("subscriptions"), "username", request.user().get("username"));
            // The answer lists the subscription payments made: [type, [error or null, [type, [...]]]].
            List<Object> applied = new ArrayList<>();
            if (subscription != null) {
                Map<String, Object> payment = new LinkedHashMap<>();
                payment.put("id", server.newId("paymt"));
                payment.put("paymentType", named("Subscription", "paymentType", 12));
                payment.put("subscriptionNo", subscription.get("subscriptionNo"));
                payment.put("subscriptionId", subscription.get("id"));
                payment.put("paymentStatus", named("Paid", "key", "PAID"));
                payment.put("amount", order.get("price"));
                payments(order).add(payment);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("subscriptionNo", subscription.get("subscriptionNo"));
                entry.put("paymentId", payment.get("id"));
                applied.add(entry);
            }
            return NetHandlers.typedList(new ArrayList<>(java.util.Arrays.asList(null, NetHandlers.typedList(applied))));
        });

        // Submit: an order with a payment on the cart (or nothing to pay) is placed and registers its
        // learners; one without stands at "payment initiated" until the gateway's payment comes in.
        server.route("POST", "/Saba/api/learning/order/cart/{id}", request -> {
            Map<String, Object> order = order(server, request);
            boolean paid = amount(order.get("totalPrice")) <= 0 || !payments(order).isEmpty();
            return place(server, order, paid ? 100 : 105);
        });

        // A payment-link order is paid once the gateway's notice has reached the server: here, once
        // the test has marked its gateway payment paid.
        // With dropDetails, the path names a registration: the order whose item holds it.
        server.route("GET", "/Saba/api/learning/order/{id}", request -> {
            Map<String, Object> order = request.query.get("dropDetails") != null ? registrationOrder(server, request.params.get("id")) : order(server, request);
            if (Boolean.TRUE.equals(order.get("paymentLink")) && server.list("gatewayPaid").contains(order.get("id"))
                    && !Integer.valueOf(100).equals(LoginHandlers.object(order.get("orderStatusObj")).get("orderStatus"))) {
                Map<String, Object> payment = new LinkedHashMap<>();
                payment.put("id", server.newId("paymt"));
                payment.put("paymentType", named("PayPal", "paymentType", 8));
                payment.put("paymentStatus", named("Paid", "key", "PAID"));
                payment.put("amount", order.get("price"));
                payments(order).add(payment);
                place(server, order, 100);
            }
            return order;
        });

        // Cancelling: the order is taken off, by either path (Buy now's Back cancels the cart's).
        StandInServer.Route cancel = request -> {
            Map<String, Object> order = order(server, request);
            server.list("orders").remove(order);
            return new LinkedHashMap<>();
        };
        server.route("DELETE", "/Saba/api/learning/order/{id}", cancel);
        server.route("DELETE", "/Saba/api/learning/order/cart/{id}", cancel);

        server.route("POST", "/Saba/api/learning/payment/payment-link/", request -> gatewayToken(server, request, false));
        server.route("POST", "/Saba/api/learning/payment/paypal/", request -> gatewayToken(server, request, true));

        // The checkout's return: the gateway took the card token; the order is paid only when the
        // test has marked the gateway payment paid. The answer is the return URL's query.
        server.route("POST", "/Saba/api/learning/payments/receive/Stripe/{id}/return/", request -> {
            Map<String, Object> order = order(server, request);
            if (!server.list("gatewayPaid").contains(order.get("id"))) {
                return "paymentStatus=false&mode=Stripe&transactionId=&errorMessage=The+payment+was+declined.";
            }
            String transaction = server.newId("ch");
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("id", server.newId("paymt"));
            payment.put("paymentType", named("Credit card", "paymentType", 14));
            payment.put("gatewayTransactionId", transaction);
            payment.put("stripeToken", request.query.get("stripeToken"));
            payment.put("paymentStatus", named("Paid", "key", "PAID"));
            payment.put("amount", order.get("price"));
            payments(order).add(payment);
            place(server, order, 100);
            return "paymentStatus=true&mode=Stripe&transactionId=" + transaction + "&errorMessage=";
        });
    }

    /** The learners who hold the class: by a placed order's registration not dropped, or as a walk-in on its roster. */
    private static java.util.Set<Object> holders(StandInServer server, Object classId) {
        java.util.Set<Object> learners = new java.util.HashSet<>();
        for (Object order : server.list("orders")) {
            List<Object> items = LoginHandlers.list(LoginHandlers.object(order).get("orderItems"));
            for (Object item : LoginHandlers.list(items.size() > 1 ? items.get(1) : null)) {
                if (LearnHandlers.heldRegistration(item) && classId.equals(LoginHandlers.object(LoginHandlers.object(item).get("partDetail")).get("id"))) {
                    learners.add(LoginHandlers.object(item).get("learnerId"));
                }
            }
        }
        learners.addAll(CertHandlers.rosterLearners(server, classId));
        return learners;
    }

    /**
     * Places the order at the status given: a paid one (100) registers its learners; one that waits
     * for its payment (105) holds their registrations unpaid, which open the class and give nothing of it.
     */
    private static Map<String, Object> place(StandInServer server, Map<String, Object> order, int status) {
        status(order, status);
        Map<String, Object> date = new LinkedHashMap<>();
        date.put("date", System.currentTimeMillis());
        date.put("dateInUserTimeZone", new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date()));
        order.put("orderDate", date);
        order.put("orderNumber", order.getOrDefault("orderNumber", server.newId("ORD")));
        for (Object item : LoginHandlers.list(LoginHandlers.list(order.get("orderItems")).size() > 1
                ? LoginHandlers.list(order.get("orderItems")).get(1) : null)) {
            // The registration keeps its id once its payment comes in; until then it is unpaid (see LearnHandlers).
            Map<String, Object> registration = new LinkedHashMap<>(LoginHandlers.object(LoginHandlers.object(item).get("registration")));
            registration.putIfAbsent("id", server.newId("regdw"));
            if (status == 100) registration.remove("unpaid"); else registration.put("unpaid", true);
            LoginHandlers.object(item).put("registration", registration);
        }
        return order;
    }

    /**
     * Sets the order's status as the order screens read it: the code they act on in orderStatusObj
     * (10 a cart, 100 placed, 105 payment initiated) and the text they show in orderStatus.
     */
    private static void status(Map<String, Object> order, int code) {
        order.put("orderStatus", code == 100 ? "Confirmed" : code == 105 ? "Payment initiated" : "Draft");
        order.put("orderStatusObj", new LinkedHashMap<>(java.util.Collections.singletonMap("orderStatus", code)));
    }

    /**
     * The gateway's token for the order the body names: for the card checkout, the key its page
     * hands the gateway; for a payment link, the URL of the gateway's page on this server.
     */
    private static Object gatewayToken(StandInServer server, Request request, boolean link) {
        Map<String, Object> body = request.bodyObject();
        Map<String, Object> order = StandInServer.findBy(server.list("orders"), "id", body.get("orderId"));
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("tokenStatus", order != null);
        if (order == null) {
            token.put("errors", "No such order: " + body.get("orderId"));
        } else if (link) {
            order.put("paymentLink", true);
            token.put("submitUrl", "https://" + request.header("Host") + "/Saba/gateway/paypal/" + order.get("id"));
        } else {
            token.put("publishableKey", "pk_standin_" + order.get("id"));
        }
        return token;
    }

    /** A named value as the server writes one: {displayName, key: value}. */
    private static Map<String, Object> named(String displayName, String key, Object value) {
        Map<String, Object> named = new LinkedHashMap<>();
        named.put("displayName", displayName);
        named.put(key, value);
        return named;
    }

    /** A price as the server writes it: {"amount": ["java.math.BigDecimal", n], "isocode"}. */
    private static Map<String, Object> price(double amount) {
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("amount", java.util.Arrays.asList("java.math.BigDecimal", String.valueOf((long) amount)));
        price.put("isocode", "USD");
        return price;
    }

    /** The amount of a price, a plain number or the server's typed pair; none is 0. */
    private static double amount(Object price) {
        Object amount = price instanceof Map ? LoginHandlers.object(price).get("amount") : null;
        if (amount instanceof List) amount = LoginHandlers.list(amount).get(1);
        return amount == null ? 0 : Double.parseDouble(String.valueOf(amount));
    }

    private static Object tax(StandInServer server, Request request, boolean exempt) {
        Map<String, Object> order = order(server, request);
        order.put("taxExempted", exempt);
        return order;
    }

    private static Map<String, Object> order(StandInServer server, Request request) {
        return find(server, request.params.get("id"));
    }

    private static Map<String, Object> registrationOrder(StandInServer server, String registrationId) {
        for (Object order : server.list("orders")) {
            List<Object> items = LoginHandlers.list(order == null ? null : LoginHandlers.object(order).get("orderItems"));
            for (Object item : LoginHandlers.list(items.size() > 1 ? items.get(1) : null)) {
                if (registrationId.equals(String.valueOf(LoginHandlers.object(LoginHandlers.object(item).get("registration")).get("id")))) {
                    return LoginHandlers.object(order);
                }
            }
        }
        // A registration that no order made (the registrations data, see CertHandlers): an order
        // holding it alone, with its drop charge (dropCharge, none by default).
        Map<String, Object> registration = StandInServer.findBy(server.list("registrations"), "id", registrationId);
        if (registration == null) return find(server, registrationId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("registration", new LinkedHashMap<>(java.util.Collections.singletonMap("id", registrationId)));
        Object charge = registration.get("dropCharge") == null ? 0 : registration.get("dropCharge");
        Map<String, Object> dropCharges = new LinkedHashMap<>();
        dropCharges.put("amountString", String.format("%.2f", Double.parseDouble(String.valueOf(charge))));
        dropCharges.put("amount", java.util.Arrays.asList("java.math.BigDecimal", charge));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", "order" + registrationId);
        order.put("orderItems", NetHandlers.typedList(new ArrayList<>(java.util.Collections.singletonList(item))));
        order.put("totalDropCharges", dropCharges);
        return order;
    }

    private static Map<String, Object> find(StandInServer server, String id) {
        Map<String, Object> order = StandInServer.findBy(server.list("orders"), "id", id);
        if (order == null) throw Reply.error(404, "No such order: " + id);
        return order;
    }

    /** The order's payments, kept the way the server writes lists: ["java.util.ArrayList", [...]]. */
    private static List<Object> payments(Map<String, Object> order) {
        List<Object> typed = LoginHandlers.list(order.get("payments"));
        if (typed.size() < 2) {
            typed = NetHandlers.typedList(new ArrayList<>());
            order.put("payments", typed);
        }
        return LoginHandlers.list(typed.get(1));
    }
}
