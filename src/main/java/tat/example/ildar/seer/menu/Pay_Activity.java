/*
 * Subscription purchase screen. onCreate binds the offer views, hides the banner on short screens,
 * attaches listeners to the monthly, yearly and purchase controls, and starts a Play Billing
 * connection with this activity as the purchase listener. When the billing library reports a
 * purchase, onPurchasesUpdated handles the first one: a completed purchase sets an OK result with
 * payStat 1, posts a confirmation text and is acknowledged if it has not been already. parsePrice
 * turns a localized price string into a double, and getSubscriptionTitle maps a purchase's product
 * ids to a plan name.
 */
package tat.example.ildar.seer.menu;

import app.validation.AcknowledgeListener;

import app.ui.handlers.ImageDialogClickListener;

import app.groups.listeners.TextUpdateRunnable;
import app.groups.listeners.OptionClickListener;

import app.menu.listeners.PurchaseClickListener;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tat.example.ildar.seer.R;

/** @noinspection deprecation*/
public class Pay_Activity extends AppCompatActivity implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    public SoundPool soundPool;
    public int soundId;
    public boolean soundEnabled;
    public FirebaseAnalytics mFirebaseAnalytics;
    public boolean billingReady;
    /**
     * Created in onCreate and returned to the caller once a purchase completes, carrying payStat.
     */
    public Intent resultIntent;

    public double price;
    public final Bundle bundle = new Bundle();
    public TextView titleText;
    public TextView subtitleText;
    public TextView headerText;
    public TextView footerText;
    public View bannerContainer;
    public ImageView bannerImage;
    public LinearLayout monthlyContainer;
    public LinearLayout yearlyContainer;
    public TextView savingText;
    public ImageView badgeImage;
    public TextView discountText;
    public Button purchaseButton;
    public TextView priceLabel;
    public TextView periodLabel;
    public TextView bonusText;
    public String monthlyPrice;
    public String yearlyPrice;
    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar;
    public int months = 12;
    public SkuDetails monthlyDetails;
    public SkuDetails yearlyDetails;
    public String monthlyProductId;
    public String yearlyProductId;

    @Override
    public final void onBackPressed() {
        playClickSound();
        Log.d("llll", "12");
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        getWindow().addFlags(128);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height in pixels, read once to decide whether the banner fits.
        int height = displayMetrics.heightPixels;

        progressBar = findViewById(R.id.marker_progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("open_pay_activity", bundle);

        // Находим элементы
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        headerText = findViewById(R.id.header_text);
        footerText = findViewById(R.id.footer_text);
        bannerContainer = findViewById(R.id.banner_container);
        bannerImage = findViewById(R.id.banner_image);
        TextView rightsText = findViewById(R.id.rights_text);
        monthlyContainer = findViewById(R.id.monthly_container);
        yearlyContainer = findViewById(R.id.yearly_container);
        savingText = findViewById(R.id.saving_text);
        badgeImage = findViewById(R.id.badge_image);
        discountText = findViewById(R.id.discount_text);
        purchaseButton = findViewById(R.id.purchase_button);
        purchaseButton.setText(getResources().getString(R.string.pay_purchase_button));
        priceLabel = findViewById(R.id.price_label);
        periodLabel = findViewById(R.id.period_label);
        bonusText = findViewById(R.id.bonus_text);
        TextView pay_text = findViewById(R.id.pay_text);


        // Looks up the same view as pay_text; the locale string is written into it further down.
        TextView language_text = findViewById(R.id.pay_text);
        // Short screens lose the banner: a 1280-pixel-high display hides it, a 1920-pixel one
        // keeps it.
        if (height <= 1280) {
            bannerImage.setVisibility(View.GONE);
        }

        // Настраиваем слушатели
        Button term_button=findViewById(R.id.more_button);
        term_button.setOnClickListener(new ImageDialogClickListener(this, 1));
        rightsText.setOnClickListener(new app.menu.listeners.RightsClickListener(this, DEFAULT_VALUE));

        headerText.setText(getResources().getString(R.string.pay_header));
        monthlyContainer.setOnClickListener(new OptionClickListener(this, 1));
        yearlyContainer.setOnClickListener(new app.menu.listeners.YearlyClickListener(this));
        purchaseButton.setOnClickListener(new PurchaseClickListener(this));

        //Для локали en_US задаём другие подписи цены
        if (Locale.getDefault().toString().equals("en_US")) {
            priceLabel.setText(getResources().getString(R.string.pay_price_label_en));
            periodLabel.setText(getResources().getString(R.string.pay_period_label_en));
        }

        // Shows the default locale string, such as "en_US", in the pay text view.
        language_text.setText(Locale.getDefault().toString());


        // Инициализируем данные
        resultIntent = new Intent();

        // Инициализируем BillingClient с текущим контекстом и прослушивателем
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        // Запускаем соединение с Google Play
        billingClient.startConnection(new app.menu.listeners.BillingStateListener(this));

        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener(new app.menu.listeners.PaySoundLoadListener(this));
        soundId = soundPool.load(this, R.raw.click, 1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The client is ended and cleared only when it exists and is ready; otherwise the
        // field keeps its reference.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        soundPool.release();
    }

    // Метод вызывается при каждом обновлении покупок
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Если код ответа равен OK и покупки не нулевые
        if (billingResult.getResponseCode() == 0 && purchases != null && purchases.size() != 0) {

            Purchase purchase = purchases.get(0);
            // Purchase time is in milliseconds; the "kk" pattern prints the hour as 1 to 24.
            String purchaseTime = String.valueOf(DateFormat.format("yyyy-MM-dd kk:mm:ss", purchase.getPurchaseTime()));
            // An id outside the known set yields an empty plan title.
            String title = getSubscriptionTitle(purchase.getSkus());
            // The text holds the completion prefix, the formatted time, the plan prefix and the
            // plan title, each followed by a line break.
            String errorText = getResources().getString(R.string.purchase_done_prefix)
                    + " \n"
                    + purchaseTime
                    + " \n"
                    + getResources().getString(R.string.purchase_plan_prefix)
                    + " \n"
                    + title
                    + " \n";
            // State 1 is PurchaseState.PURCHASED; a pending purchase gets neither the result nor
            // the acknowledgement here.
            if (purchase.getPurchaseState() == 1) {
                resultIntent.putExtra("payStat", 1);
                // -1 is Activity.RESULT_OK, so the caller receives payStat 1 with a success
                // result.
                setResult(-1, resultIntent);
                runOnUiThread(new TextUpdateRunnable(this, 1, errorText));
            }

            // Подтверждаем покупку
            Purchase purchase1 = purchases.get(0);
            if (purchase1.getPurchaseState() == 1) {
                // An already acknowledged purchase is skipped, so repeated updates do not
                // acknowledge it twice.
                if (!purchase1.isAcknowledged()) {
                    // Получаем токен покупки из purchase.
                    String purchaseToken = purchase1.getPurchaseToken();
                    if (purchaseToken == null) {
                        // Thrown out of this listener; nothing in this class catches it.
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchaseToken).build();

                        AcknowledgeListener listener = new AcknowledgeListener(17);
                        // Asynchronous; the outcome is reported to the listener, not returned
                        // here.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                    }
                }
            }
        }
    }

    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(soundId, 0.12F, 0.12F, 1, 0, 1.0F);
        }
    }

    /**
     * Hides the offer, banner and button views; subtitle, saving, bonus, label and progress views
     * keep their visibility.
     */
    public final void hideViews() {
        titleText.setVisibility(View.GONE);
        monthlyContainer.setVisibility(View.GONE);
        yearlyContainer.setVisibility(View.GONE);
        purchaseButton.setVisibility(View.GONE);
        headerText.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        bannerImage.setVisibility(View.GONE);
        badgeImage.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
    }

    /**
     * When both separators appear, whichever comes later is the decimal point and the other is
     * dropped as a grouping mark: "1,299.00" splits on the dot into "1,299" and "00", loses its
     * comma and parses as 1299.0, and "1.299,00" gives the same value. With one separator a comma
     * becomes a dot, so "99,99" yields 99.99. Currency symbols and spaces are not stripped, so the
     * string must hold only digits and separators; a trailing decimal separator with no digits
     * after it asks the activity to finish.
     */
    public final double parsePrice(String price) {
        String priceString = "";
        try {
            if (price.contains(",") && price.contains(".")) {
                String[] array;
                if (price.indexOf(",") < price.indexOf(".")) {
                    array = price.split("\\.");
                } else {
                    array = price.split(",");
                }
                String fractionPart = array[1];
                // Объединяем целую часть
                priceString = array[0];
                priceString = priceString.replace(",", "");
                priceString = priceString.replace(".", "");

                // Добавляем дробную часть
                priceString += "." + fractionPart;
            } else {
                priceString = price.replace(",", ".");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.d("llll", "11");
            finish();
        }

        return Double.parseDouble(priceString);
    }

    /**
     * Checks the ids in a fixed order and returns the first match, so both one-month ids give the
     * same title; a list matching none gives an empty string.
     */
    public final String getSubscriptionTitle(ArrayList product) {
        if (product.contains("subs_1_month_dps_new")) {
            return getResources().getString(R.string.plan_1_month);
        } else if (product.contains("subs_1_month_dps_1.5x")) {
            return getResources().getString(R.string.plan_1_month);
        } else if (product.contains("subs_3_month_dps_new")) {
            return getResources().getString(R.string.plan_3_months);
        } else if (product.contains("subs_6_month_dps")) {
            return getResources().getString(R.string.plan_6_months);
        } else if (product.contains("subs_1_year_dps")) {
            return getResources().getString(R.string.plan_1_year);
        }
        return "";
    }
}
