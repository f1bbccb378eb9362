package handlers;

/** Holds the reply of an "importOriginal" call until the import ends. */
public final class ImportCallback {
    public final U5.r_2 result;

    public ImportCallback(U5.r_2 result) {
        this.result = result;
    }
}
