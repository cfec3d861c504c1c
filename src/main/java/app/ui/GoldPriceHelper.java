/*
 * Builds the labels for a subscription purchase option: a plural "N months" title, optionally
 * followed by the store price, and a per-week price string. getPurchaseInfo checks the active
 * network and reads the product's price text, amount and currency from the shared PurchaseStore,
 * creating the store on first use. When a price exists and the device is online, it spreads the
 * amount over the weeks in the period and formats the result through formatWeeklyPrice. Yen prices
 * are rounded to whole numbers both in the title (normalizeJpyAmount) and in the weekly figure
 * (roundJpyPrice).
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.Locale;

public final class GoldPriceHelper {

    /**
     * When false, the store is read even without a network. When true, an offline device gets only
     * the months title.
     */
    final boolean showPrice;
    /**
     * Final, and set to true by the only constructor, so an online lookup that finds price text
     * always appends that price to the title.
     */
    private final boolean showSymbol;
    public int pendingCount;
    public static float weeklyDivisorHigh = 51.42857F;
    public static float weeklyDivisorMid = 25.714285F;
    public static float weeklyDivisorLow = 4.285714F;

    public GoldPriceHelper(boolean showPrice) {
        super();
        this.showPrice = showPrice;
        this.showSymbol = true;
    }

    /**
     * Keeps every non-digit, non-comma, non-dot character in front of the rounded amount; a comma
     * separates thousands. Example: "¥1,200.4" gives "¥1200". Returns the input unchanged when no
     * number parses, including an empty amount.
     */
    private static String normalizeJpyAmount(String price) {
        int roundedAmount;
        try {
            roundedAmount =
                Math.round(Float.parseFloat(price.replaceAll("[^\\d.,]", "")
                                                .replaceAll(",", "")));
        } catch (NumberFormatException e) {
            return price;
        }
        return
            (price.replaceAll("\\d", "").replaceAll(",", "").replaceAll("\\.", "") +
             roundedAmount);
    }

    /**
     * Result shapes: an empty product id gives the title only, and so does being offline with
     * showPrice true. A price found while online gives the title plus the price and a weekly
     * price. Every other case sets the weekly text to the months title.
     */
    public final PriceInfo getPurchaseInfo(String productId, int months,
                                           Context context) {
        String monthsText = context.getResources().getQuantityString(
            CommonResources.plurals.purchase_x_month, months, Integer.valueOf(months));
        PriceInfo priceInfo = new PriceInfo();
        priceInfo.title = monthsText;
        // A null or empty product id means there is nothing to price, so only the months title is
        // returned.
        if (TextUtils.isEmpty(productId)) {
            return priceInfo;
        } else {
            boolean connected = false;

            ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo =
                connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null ||
                !networkInfo.isConnectedOrConnecting()) {
                connected = false;
            } else {
                connected = true;
            }

            // Offline with showPrice true skips the store entirely and falls through to the final
            // else.
            if (connected == true || this.showPrice == false) {
                // PurchaseStore.instance is created lazily here and then reused on later calls;
                // this method never resets it.
                if (PurchaseStore.instance == null) {
                    PurchaseStore.instance = new PurchaseStore(context);
                }

                PurchaseStore purchaseStore = PurchaseStore.instance;
                String priceText = purchaseStore.getPriceText(productId);
                priceInfo.priceAmount =
                        purchaseStore.getPriceAmount(productId);
                String currencyCode = purchaseStore.getCurrencyCode(productId);
                if (TextUtils.isEmpty(priceText) == false) {
                    // Connectivity is checked a second time just before the weekly price is built.
                    // A connection lost during the store reads therefore drops to the months-title
                    // fallback below.
                    connected = false;
                    connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    networkInfo =
                        connectivityManager.getActiveNetworkInfo();
                    if (networkInfo == null ||
                        !networkInfo.isConnectedOrConnecting()) {
                        connected = false;
                    } else {
                        connected = true;
                    }

                    if (connected == true) {
                        // number of weeks in the given months, counting 30 days per month
                        float pricePerWeek =
                            (priceInfo.priceAmount /
                             (months * 30.0F / 7.0F));
                        // Example: an amount of 11,990,000 over 3 months is spread over 3 * 30 / 7
                        // ≈ 12.857 weeks. That gives about 932,556 per week, which
                        // formatWeeklyPrice shows as 0.93 in a locale that uses a dot.
                        priceInfo.weeklyPriceText =
                                formatWeeklyPrice(context, pricePerWeek, currencyCode);
                        if (showSymbol != false) {
                            // Yen price text is reduced to a whole number by normalizeJpyAmount;
                            // other currencies keep the store's text unchanged.
                            priceInfo.title =
                                (priceInfo.title + " " +
                                 (currencyCode.equals("JPY") == true ?
                                      normalizeJpyAmount(priceText) :
                                      priceText));
                        }
                        return priceInfo;
                    }
                }

                // Reached when there is no price text or the second connectivity check fails; the
                // weekly field then repeats the months title.
                priceInfo.weeklyPriceText = monthsText;
                return priceInfo;
            } else {
                return priceInfo;
            }
        }
    }

    /**
     * Turns the two-decimal string from formatWeeklyPrice into a whole number. For example,
     * "279.33" becomes "279", "279.50" becomes "280", and "1,234.56" becomes "1235". Text that
     * does not parse comes back unchanged.
     */
    private static String roundJpyPrice(String price) {
        try
        {
            // Read back in the default locale that formatWeeklyPrice wrote it in.
            return String.valueOf(Math.round(NumberFormat.getInstance(Locale.getDefault()).parse(price).floatValue()));
        } catch (ParseException e) {
            return price;
        }
    }

    private static String formatWeeklyPrice(Context context, float price,
                                            String currencyCode) {
        NumberFormat numberFormat =
                NumberFormat.getInstance(Locale.getDefault());
        // Exactly two fraction digits, so 0.9 prints as 0.90 before any yen rounding.
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);

        // the amount is given in millionths of the currency unit
        String formattedPrice = numberFormat.format(price / 1000000.0F);
        formattedPrice = (currencyCode.equals("JPY") == true ? roundJpyPrice(formattedPrice) : formattedPrice);

        // The symbol comes from java.util.Currency and is placed directly before the amount, and
        // the combined text fills the per-week string resource. An unknown currency code makes
        // Currency.getInstance throw IllegalArgumentException.
        return context.getString(CommonResources.string.gold_purchase_price_per_week,
                                 Currency.getInstance(currencyCode).getSymbol() + formattedPrice);
    }

    /**
     * Result holder filled by getPurchaseInfo. priceAmount is the store's raw amount, which
     * formatWeeklyPrice scales down by one million. As an inner class, each instance is tied to a
     * GoldPriceHelper.
     */
    public final class PriceInfo {
        public String title;
        public String weeklyPriceText;
        public float priceAmount;
    }
}
