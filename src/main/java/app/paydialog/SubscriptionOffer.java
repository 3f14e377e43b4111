package app.paydialog;

/**
 * What the pay sheet shows for a subscription offer: its label, its hint, and whether the hint is
 * shown.
 */
public class SubscriptionOffer {
    /**
     * Mutable, unlike label and hint, so the sheet can hide or show the hint later.
     */
    public boolean visible;
    private final String label;
    private final String hint;

    public SubscriptionOffer(String label, String hint, boolean visible) {
        this.label = label;
        this.hint = hint;
        this.visible = visible;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }
}
