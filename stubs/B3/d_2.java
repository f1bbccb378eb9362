// Stand-in for the event transport's reasons for dropping an event, stored by ordinal.
package B3;

public enum d_2 {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD
}
