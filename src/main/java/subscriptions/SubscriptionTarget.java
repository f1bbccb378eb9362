package subscriptions;

/** An item a preview can subscribe to. */
public class SubscriptionTarget {
}
