package app.ui.handlers;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.validation.DivPreloadValidator;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.CityShortLinkCallback;
import tat.example.ildar.seer.cities.City_Comments_List_Activity;

/**
 * Mode 0 casts host to Main_Activity and opens the chat. Any other mode casts it to
 * City_Comments_List_Activity and requests a short share link.
 */
public final class ShareLinkClickListener implements View.OnClickListener {

    private final int mode;

    private final androidx.fragment.app.FragmentActivity host;

    public ShareLinkClickListener(
        androidx.fragment.app.FragmentActivity host,
        int mode
    ) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        androidx.fragment.app.FragmentActivity host = this.host;
        switch (this.mode) {
            case 0:
                final Main_Activity $this$1 = (Main_Activity) host;
                $this$1.playSoundIfEnabled();

                // Если локация готова, то продолжаем запуск
                if ($this$1.isLocationReady) {
                    // Если чат доступен, то продолжаем
                    if ($this$1.chatAvailable == true) {
                        // Записываем в лог
                        $this$1.logEvent("open_chat_activity");

                        // Reached only with a ready location and chatAvailable true. With chat
                        // unavailable, the click does nothing beyond the sound.
                        $this$1.chatNoticeView.setVisibility(View.GONE);

                        // Показываем диалог перед переходом, если он включён
                        if ($this$1.dialogBeforeActionEnabled == true) {
                            // если диалог ещё не показывали, показываем его и откладываем переход
                            if ($this$1.dialogAlreadyShown == false) {
                                // On the first click, the flag is set before
                                // showDialogThen("chat"). After that, the cities list opens
                                // directly.
                                $this$1.openChatAfterDialog = true;
                                $this$1.showDialogThen("chat");
                            } else {
                                $this$1.openCitiesList();
                            }
                        } else {
                            // запускаем активити чата
                            $this$1.openCitiesList();
                        }
                    }
                } else {
                    // Информируем о том, что еще не готово
                    $this$1.showMessage($this$1.getResources().getString(R.string.city_chat_not_ready));
                }
                break;
            default:
                // Создаём короткую ссылку для публикации сообщения
                final City_Comments_List_Activity $this$2 = (City_Comments_List_Activity) host;

                $this$2.hideKeyboard();
                $this$2.progressBar.setVisibility(View.VISIBLE); // показываем прогрессбар
                // The id and text are copied at click time, so later changes to messageId don't
                // alter this share.
                $this$2.shareMessageId = $this$2.messageId;
                $this$2.shareMessageText = $this$2.messageText;

                final City_Comments_List_Activity.ShortLinkListener shareLinkListener = $this$2.new ShortLinkListener();
                $this$2.isSharing = true;

                final JSONObject jsonObject = new JSONObject();
                try {
                    // On JSONException only the stack trace is printed, and the request still goes
                    // out with body "{}".
                    jsonObject.put("longDynamicLink", String.valueOf(City_Comments_List_Activity.buildLongLink($this$2.shareMessageId)));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                // The body is sent as JSON in UTF-8.
                final okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");

                final okhttp3.RequestBody b = okhttp3.RequestBody.create(jsonObject.toString(), mediaType);

                final okhttp3.Request.Builder url = new okhttp3.Request.Builder();
                url.url($this$2.getString(R.string.short_links_url));
                url.method("POST", b);

                final okhttp3.Request a = url.build();
                DivPreloadValidator.createEntry(shareLinkListener.client, shareLinkListener.client, a)
                        .enqueue(new CityShortLinkCallback(shareLinkListener));
                break;
        }
    }
}
