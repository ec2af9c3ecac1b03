/*
 * Click handler that sends a new post from one of three screens, chosen by mode. Mode 0 opens a
 * profile on the main activity. Mode 1 validates the city message text and POSTs it with position
 * and status fields. The default mode validates the group message, requires every upload indicator
 * to be INVISIBLE, queues one request per matched hashtag and then the message request. Each send
 * path sets its screen's isSending flag and shows its progress view before queuing, and callbacks
 * bound to the screen receive the replies.
 */
package app.ui.handlers;

import android.view.View;

import java.util.regex.Pattern;

import tat.example.ildar.seer.groups.NoOpCallback;
import app.validation.DivPreloadValidator;
import app.validation.RequestSender;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.CityCreateMessageCallback;
import tat.example.ildar.seer.cities.City_Create_Message_Activity;
import tat.example.ildar.seer.groups.Group_Create_Message_Activity;
import tat.example.ildar.seer.groups.MessageCreateCallback;

public final class MessageSendClickListener implements View.OnClickListener {

    private final int mode;

    /**
     * Stored as the common base type and cast per mode. A host of the wrong screen type for the
     * mode throws ClassCastException on click.
     */
    private final androidx.fragment.app.FragmentActivity host;

    public MessageSendClickListener(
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
                    // This is the same action as FinishClickListener mode 0.
                    main.openProfile(main.profileTargetId);
                break;
            case 1:
                final City_Create_Message_Activity cityCreate = (City_Create_Message_Activity)host;

                // Проверяем звуковой режим, если да то по тыку проигрываем звук
                if (cityCreate.soundEnabled == true) {
                    // play sound using our sound
                    cityCreate.soundPool
                        .play(cityCreate.clickSoundId, 0.12F, 0.12F, 1, 0, 1.0f);
                }

                // Если сообщение не пустое то можем его отправить, иначе - показываем ошибку
                if (cityCreate.messageInput.getText().toString().equals("") != true) {
                    if (cityCreate.messageInput.getText().toString().length() > 0) {
                        // A tap while a send is already in progress passes the text checks but
                        // then does nothing, and no error is shown.
                        if (cityCreate.isSending == false) {
                            // запрещаем повторно отправлять сообщение пока оно не будет отправлено
                            cityCreate.isSending = true;

                            // Показываем индикатор отправки
                            cityCreate.sendProgress.setVisibility(View.VISIBLE);

                            // Получаем текст сообщения
                            cityCreate.messageText = cityCreate.messageInput.getText().toString();

                            // The inner listener is bound to this screen. It supplies the HTTP
                            // client used below, and its callback receives the response.
                            final City_Create_Message_Activity.MessageCreateListener listener = cityCreate.new MessageCreateListener();

                            // Составляем запрос 
                            final okhttp3.MultipartBody.Builder formBodyBuilder = new okhttp3.MultipartBody.Builder();
                            // lat and lon are sent as strings from the screen's stored
                            // coordinates; for example, a latitude of 55.79 becomes "55.79".
                            // radius is always sent as "2".
                            formBodyBuilder.setType(okhttp3.MultipartBody.FORM)
                                    .addFormDataPart("user_id", cityCreate.getAppUserId()).addFormDataPart("lat", String.valueOf(cityCreate.latitude))
                                    .addFormDataPart("lon", String.valueOf(cityCreate.longitude))
                                    .addFormDataPart("radius", "2")
                                    .addFormDataPart("text_message", cityCreate.messageText)
                                    .addFormDataPart("vip_status", cityCreate.vipStatus)
                                    .addFormDataPart("media_server", cityCreate.mediaServer);

                            final okhttp3.MultipartBody body = formBodyBuilder.build();
                            final okhttp3.Request.Builder url = new okhttp3.Request.Builder();
                            RequestSender.buildUrl(new StringBuilder(), cityCreate.baseUrl, "cities/messages/create_message.php", url);
                            url.method("POST", body);
                            final okhttp3.Request request = url.build();

                            // The call is queued with enqueue, so onClick returns at once and the
                            // result arrives in CityCreateMessageCallback.
                            DivPreloadValidator.createEntry(listener.client, listener.client, request)
                                    .enqueue(new CityCreateMessageCallback(listener));
                        }
                    } else {
                        cityCreate.showError(cityCreate.getResources().getString(R.string.message_empty_error));
                    }
                } else {
                    cityCreate.showError(cityCreate.getResources().getString(R.string.message_empty_error));
                }
                break;
            default:
                // Начинаем создание сообщения в группе если для этого не идет процесс
                final Group_Create_Message_Activity groupCreate = (Group_Create_Message_Activity)host;

                // The keyboard is hidden on every tap, before any check, even when the send is
                // refused.
                groupCreate.hideKeyboard();

                if (groupCreate.messageInput.getText().toString().equals("") != true) {
                    if (groupCreate.messageInput.getText().toString().length() > 0) {
                        // As in the city path, a tap during a send does nothing further and shows
                        // no error.
                        if (groupCreate.isSending == false) {
                            // Отправляем, только если все индикаторы скрыты
                            if (groupCreate.uploadView1.getVisibility() == View.INVISIBLE && groupCreate.uploadView2.getVisibility() == View.INVISIBLE && groupCreate.uploadView3.getVisibility() == View.INVISIBLE && groupCreate.uploadView4.getVisibility() == View.INVISIBLE && groupCreate.uploadView5.getVisibility() == View.INVISIBLE && groupCreate.uploadView6.getVisibility() == View.INVISIBLE) {
                                // Only INVISIBLE passes this check: an upload view that is
                                // VISIBLE, or even GONE, counts as busy. The nine image upload
                                // views are checked after the six upload views, and failing either
                                // group shows the same analyze error.
                                if (groupCreate.imageUploadView1.getVisibility() == View.INVISIBLE && groupCreate.imageUploadView2.getVisibility() == View.INVISIBLE && groupCreate.imageUploadView3.getVisibility() == View.INVISIBLE && groupCreate.imageUploadView4.getVisibility() == View.INVISIBLE && groupCreate.imageUploadView5.getVisibility() == View.INVISIBLE && groupCreate.imageUploadView6.getVisibility() == View.INVISIBLE && groupCreate.imageUploadView7.getVisibility() == View.INVISIBLE && groupCreate.imageUploadView8.getVisibility() == View.INVISIBLE && groupCreate.imageUploadView9.getVisibility() == View.INVISIBLE) {
                                    // Показываем индикатор отправки
                                    groupCreate.sendProgress.setVisibility(View.VISIBLE);

                                    // Включаем статус процесса
                                    groupCreate.isSending = true;

                                    // Получаем текст
                                    groupCreate.messageText = groupCreate.messageInput.getText().toString();

                                    // проверяем наличие хештегов в нашем сообщении и проставляем нужный тег если находим их
                                    if (groupCreate.messageId != null) {
                                        // Считаем количество символов #
                                        groupCreate.hashtagCount = groupCreate.messageText.length() - groupCreate.messageText.replaceAll("#", "").length();
                                        // Worked example: "a #x\nb" has length 6, and length 5
                                        // without '#', so hashtagCount is 1. Splitting on newlines
                                        // gives "a #x" and "b", and only the first line is scanned
                                        // for tags.
                                        final String[] lines = groupCreate.messageText.split("\\n");
                                        int i = 0;
                                        while (i < lines.length) {
                                            if (lines[i].contains("#")) {
                                                final String[] array = lines;
                                                final int n = i;
                                                // matches is rebuilt for each line containing '#'
                                                // and is sized by the whole message's '#' count. n2
                                                // is its next free row.
                                                final String[][] matches = new String[groupCreate.hashtagCount][3];
                                                int j = 0;
                                                int n2 = 0;
                                                // Every known tag is tried against the line, with
                                                // hashtags[j][0] used as the tag id and
                                                // hashtags[j][1] as the tag text. For example, with
                                                // tag text "#car", the line "see #car!" matches and
                                                // "see #cars" does not, because the lookahead
                                                // rejects the following "s".
                                                while (j < groupCreate.hashtags.length) {
                                                    // A hashtag matches only as a whole tag (not followed
                                                    // by a letter, digit or "_"), so each '#' matches at most one.
                                                    if (Pattern.compile(Pattern.quote(groupCreate.hashtags[j][1]) + "(?![\\p{L}\\p{N}_])").matcher(array[n]).find()) {
                                                        // pos_type depends on which characters the whole
                                                        // line contains. Either of the first two listed
                                                        // gives "40", and either of the next two gives "30".
                                                        // The first pair wins when characters from both
                                                        // pairs appear.
                                                        if (array[n].contains("\ud83d\ude94") || array[n].contains("\ud83d\udc6e")) {
                                                            matches[n2][0] = groupCreate.hashtags[j][0];
                                                            matches[n2][1] = groupCreate.hashtags[j][1];
                                                            matches[n2][2] = "40";
                                                        } else if (array[n].contains("\ud83d\udcf8") || array[n].contains("\ud83c\udfa5")) {
                                                            matches[n2][0] = groupCreate.hashtags[j][0];
                                                            matches[n2][1] = groupCreate.hashtags[j][1];
                                                            matches[n2][2] = "30";
                                                        } else {
                                                            matches[n2][0] = groupCreate.hashtags[j][0];
                                                            matches[n2][1] = groupCreate.hashtags[j][1];
                                                            // With none of the listed characters, pos_type stays
                                                            // empty, so the check below skips the request for
                                                            // this tag while n2 still advances.
                                                            matches[n2][2] = "";
                                                        }
                                                        // A request goes out only when the tag id, tag text
                                                        // and pos_type are all non-empty.
                                                        if (!matches[n2][0].equals("") && !matches[n2][1].equals("") && !matches[n2][2].equals("")) {
                                                            // Each hashtag request uses its own new OkHttpClient
                                                            // rather than the holder's client.
                                                            final okhttp3.OkHttpClient client2 = new okhttp3.OkHttpClient();
                                                            final String groupId = groupCreate.groupId;
                                                            final String messageId = groupCreate.messageId;
                                                            final String hashtagId = matches[n2][0];
                                                            final String posType = matches[n2][2];
                                                            // Формируем запрос для сервера
                                                            final okhttp3.MultipartBody.Builder formBodyBuilder2 = new okhttp3.MultipartBody.Builder();
                                                            // Each request reports one tag use: the user, group,
                                                            // reserved message id, tag id and pos_type.
                                                            formBodyBuilder2.setType(okhttp3.MultipartBody.FORM).addFormDataPart("user_id", groupCreate.getAppUserId()).addFormDataPart("group_id", groupId).addFormDataPart("message_id", messageId).addFormDataPart("hashtag_id", hashtagId).addFormDataPart("pos_type", posType);
                                                            final okhttp3.MultipartBody body2 = formBodyBuilder2.build();
                                                            final okhttp3.Request.Builder url2 = new okhttp3.Request.Builder();
                                                            RequestSender.buildUrl(new StringBuilder(), groupCreate.baseUrl, "groups/hashtags/use_hashtag.php", url2);
                                                            url2.method("POST", body2);
                                                            final okhttp3.Request request2 = url2.build();
                                                            // The response goes to NoOpCallback.
                                                            // Nothing here waits for it before the message
                                                            // request below.
                                                            client2.newCall(request2).enqueue(new NoOpCallback());
                                                        }
                                                        // Advances for every matched tag, whether or not a
                                                        // request was sent for it.
                                                        ++n2;
                                                    }
                                                    ++j;
                                                }
                                            }
                                            ++i;
                                        }

                                        // Built only after every hashtag request for the message
                                        // has been queued. Its client sends the message itself,
                                        // and MessageCreateCallback receives the reply.
                                        final Group_Create_Message_Activity.MessageSendHolder sendHolder = groupCreate.new MessageSendHolder();

                                        final okhttp3.MultipartBody.Builder formBodyBuilder3 = new okhttp3.MultipartBody.Builder();
                                        // theme_message and image_count are sent as decimal
                                        // strings; for example, an imageCount of 3 becomes "3".
                                        // The reserved messageId is the same id that the tag
                                        // requests above carried.
                                        formBodyBuilder3.setType(okhttp3.MultipartBody.FORM).addFormDataPart("user_id", groupCreate.getAppUserId()).addFormDataPart("message_id", groupCreate.messageId)
                                                .addFormDataPart("text_message", groupCreate.messageText).addFormDataPart("theme_message", String.valueOf(groupCreate.messageTheme))
                                                .addFormDataPart("image_count", String.valueOf(groupCreate.imageCount))
                                                .addFormDataPart("video_status", groupCreate.videoStatus);
                                        final okhttp3.MultipartBody body3 = formBodyBuilder3.build();
                                        final okhttp3.Request.Builder url3 = new okhttp3.Request.Builder();
                                        RequestSender.buildUrl(new StringBuilder(), groupCreate.baseUrl, "groups/messages/create_message.php", url3);
                                        url3.method("POST", body3);
                                        final okhttp3.Request request3 = url3.build();
                                        DivPreloadValidator.createEntry(sendHolder.client, sendHolder.client, request3)
                                                .enqueue(new MessageCreateCallback(sendHolder));
                                    } else {
                                        // Without a reserved message id nothing can be sent: the send ends.
                                        Group_Create_Message_Activity.resetUi(groupCreate);
                                    }
                                } else {
                                    // Shown when any image upload view is not INVISIBLE.
                                    // sendProgress and isSending are left untouched, so a later
                                    // tap can try again.
                                    groupCreate.showError(groupCreate.getResources().getString(R.string.group_message_analyze_show_error));
                                }
                            } else {
                                // The same error is shown when any of the six upload views is not
                                // INVISIBLE.
                                groupCreate.showError(groupCreate.getResources().getString(R.string.group_message_analyze_show_error));
                            }
                        }
                    } else {
                        groupCreate.showError(groupCreate.getResources().getString(R.string.message_empty_error));
                    }
                } else {
                    groupCreate.showError(groupCreate.getResources().getString(R.string.message_empty_error));
                }
                break;
        }
    }
}
