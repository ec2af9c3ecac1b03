/*
 * Click handler for two screens. Mode 0 opens the city chat from the main activity. Any other mode
 * asks a short-link service for a shareable link to the comment screen's current message. Mode 0
 * goes ahead only once location is ready and chat is available, possibly passing through the
 * pre-action dialog. The other mode builds a JSON POST and queues it, and CityShortLinkCallback
 * handles the reply through a listener bound to the comments screen.
 */
package app.ui.handlers;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.validation.DivPreloadValidator;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.CityShortLinkCallback;
import tat.example.ildar.seer.cities.City_Comments_List_Activity;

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
        switch (this.mode) {
            case 0:
                final Main_Activity main = (Main_Activity) host;
                main.playSoundIfEnabled();

                // Если локация готова, то продолжаем запуск
                if (main.isLocationReady) {
                    // Если чат доступен, то продолжаем
                    if (main.chatAvailable == true) {
                        // Записываем в лог
                        main.logEvent("open_chat_activity");

                        // The notice is hidden before the dialog check, so it goes away even when
                        // opening is postponed behind the dialog.
                        main.chatNoticeView.setVisibility(View.GONE);

                        // Показываем диалог перед переходом, если он включён
                        if (main.dialogBeforeActionEnabled == true) {
                            // если диалог ещё не показывали, показываем его и откладываем переход
                            if (main.dialogAlreadyShown == false) {
                                // Only a tap made while the dialog is enabled and not yet shown
                                // goes through the dialog. Once dialogAlreadyShown is true, taps
                                // open the list directly.
                                main.openChatAfterDialog = true;
                                main.showDialogThen("chat");
                            } else {
                                main.openCitiesList();
                            }
                        } else {
                            // запускаем активити чата
                            main.openCitiesList();
                        }
                    }
                } else {
                    // Информируем о том, что еще не готово
                    main.showMessage(main.getResources().getString(R.string.city_chat_not_ready));
                }
                break;
            default:
                // Создаём короткую ссылку для публикации сообщения
                final City_Comments_List_Activity comments = (City_Comments_List_Activity) host;

                comments.hideKeyboard();
                comments.progressBar.setVisibility(View.VISIBLE); // показываем прогрессбар
                // The current id and text are copied into the share fields. buildLongLink below
                // reads the copied id, so later changes to messageId do not alter this request.
                comments.shareMessageId = comments.messageId;
                comments.shareMessageText = comments.messageText;

                final City_Comments_List_Activity.ShortLinkListener shareLinkListener = comments.new ShortLinkListener();
                // isSharing is set true here and is not cleared in this method.
                comments.isSharing = true;

                final JSONObject jsonObject = new JSONObject();
                // If put fails, the catch only logs, and the body sent is the empty object "{}".
                try {
                    // String.valueOf turns the result of buildLongLink into text, giving "null"
                    // for a null result.
                    jsonObject.put("longDynamicLink", String.valueOf(City_Comments_List_Activity.buildLongLink(comments.shareMessageId)));
                } catch (JSONException jsonError) {
                    jsonError.printStackTrace();
                }

                final okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");

                // The body is posted as UTF-8 JSON to the URL held in the short_links_url string
                // resource.
                final okhttp3.RequestBody body = okhttp3.RequestBody.create(jsonObject.toString(), mediaType);

                final okhttp3.Request.Builder url = new okhttp3.Request.Builder();
                url.url(comments.getString(R.string.short_links_url));
                url.method("POST", body);

                final okhttp3.Request request = url.build();
                // The call is queued asynchronously, so onClick returns with the progress bar
                // still showing.
                DivPreloadValidator.createEntry(shareLinkListener.client, shareLinkListener.client, request)
                        .enqueue(new CityShortLinkCallback(shareLinkListener));
                break;
        }
    }
}
