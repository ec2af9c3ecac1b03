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

/**
 * Click handler shared by three screens. Mode 0 casts host to Main_Activity, mode 1 to
 * City_Create_Message_Activity, and any other value to Group_Create_Message_Activity. A host of
 * the wrong type throws ClassCastException at the cast.
 */
public final class MessageSendClickListener implements View.OnClickListener {

    private final int mode;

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

        androidx.fragment.app.FragmentActivity host = this.host;
        switch (this.mode) {

            case 0:
                final Main_Activity $this$1 = (Main_Activity) host;
                    $this$1.playSoundIfEnabled();
                    // Uses whatever profileTargetId holds at click time, not at construction.
                    $this$1.openProfile($this$1.profileTargetId);
                break;
            case 1:
                final City_Create_Message_Activity $this$3 = (City_Create_Message_Activity)host;

                // Проверяем звуковой режим, если да то по тыку проигрываем звук
                if ($this$3.soundEnabled == true) {
                    // play sound using our sound
                    $this$3.soundPool
                        .play($this$3.clickSoundId, 0.12F, 0.12F, 1, 0, 1.0f);
                }

                // Если сообщение не пустое то можем его отправить, иначе - показываем ошибку
                if ($this$3.messageInput.getText().toString().equals("") != true) {
                    if ($this$3.messageInput.getText().toString().length() > 0) {
                        // A click while a send is in flight does nothing and shows no error.
                        // isSending is set just below, before any request is built.
                        if ($this$3.isSending == false) {
                            // запрещаем повторно отправлять сообщение пока оно не будет отправлено
                            $this$3.isSending = true;

                            // Показываем индикатор отправки
                            $this$3.sendProgress.setVisibility(View.VISIBLE);

                            // Получаем текст сообщения
                            $this$3.messageText = $this$3.messageInput.getText().toString();

                            // A new listener is made for each send. Its client is passed as both
                            // of the first two arguments below.
                            final City_Create_Message_Activity.MessageCreateListener listener = $this$3.new MessageCreateListener();

                            // Составляем запрос 
                            final okhttp3.MultipartBody.Builder formBodyBuilder = new okhttp3.MultipartBody.Builder();
                            // radius is always the string "2". lat and lon go through
                            // String.valueOf, so 55.79 is sent as "55.79".
                            formBodyBuilder.setType(okhttp3.MultipartBody.FORM)
                                    .addFormDataPart("user_id", $this$3.getAppUserId()).addFormDataPart("lat", String.valueOf($this$3.latitude))
                                    .addFormDataPart("lon", String.valueOf($this$3.longitude))
                                    .addFormDataPart("radius", "2")
                                    .addFormDataPart("text_message", $this$3.messageText)
                                    .addFormDataPart("vip_status", $this$3.vipStatus)
                                    .addFormDataPart("media_server", $this$3.mediaServer);

                            final okhttp3.MultipartBody body = formBodyBuilder.build();
                            final okhttp3.Request.Builder url = new okhttp3.Request.Builder();
                            // The endpoint path is relative to baseUrl.
                            RequestSender.buildUrl(new StringBuilder(), $this$3.baseUrl, "cities/messages/create_message.php", url);
                            url.method("POST", body);
                            final okhttp3.Request request = url.build();

                            // The outcome is handled by CityCreateMessageCallback, which wraps
                            // this listener.
                            DivPreloadValidator.createEntry(listener.client, listener.client, request)
                                    .enqueue(new CityCreateMessageCallback(listener));
                        }
                    } else {
                        $this$3.showError($this$3.getResources().getString(R.string.message_empty_error));
                    }
                } else {
                    // Empty text shows message_empty_error and leaves isSending and sendProgress
                    // untouched.
                    $this$3.showError($this$3.getResources().getString(R.string.message_empty_error));
                }
                break;
            default:
                // Начинаем создание сообщения в группе если для этого не идет процесс
                final Group_Create_Message_Activity $this$4 = (Group_Create_Message_Activity)host;

                // The keyboard is hidden on every click, including clicks that end in an error.
                $this$4.hideKeyboard();

                if ($this$4.messageInput.getText().toString().equals("") != true) {
                    if ($this$4.messageInput.getText().toString().length() > 0) {
                        // A click during a send is ignored without an error, as in the city
                        // branch.
                        if ($this$4.isSending == false) {
                            // Отправляем, только если все индикаторы скрыты
                            if ($this$4.uploadView1.getVisibility() == View.INVISIBLE && $this$4.uploadView2.getVisibility() == View.INVISIBLE && $this$4.uploadView3.getVisibility() == View.INVISIBLE && $this$4.uploadView4.getVisibility() == View.INVISIBLE && $this$4.uploadView5.getVisibility() == View.INVISIBLE && $this$4.uploadView6.getVisibility() == View.INVISIBLE) {
                                // The nine image upload views must also be exactly INVISIBLE. A
                                // view that is GONE or VISIBLE among all fifteen blocks the send.
                                if ($this$4.imageUploadView1.getVisibility() == View.INVISIBLE && $this$4.imageUploadView2.getVisibility() == View.INVISIBLE && $this$4.imageUploadView3.getVisibility() == View.INVISIBLE && $this$4.imageUploadView4.getVisibility() == View.INVISIBLE && $this$4.imageUploadView5.getVisibility() == View.INVISIBLE && $this$4.imageUploadView6.getVisibility() == View.INVISIBLE && $this$4.imageUploadView7.getVisibility() == View.INVISIBLE && $this$4.imageUploadView8.getVisibility() == View.INVISIBLE && $this$4.imageUploadView9.getVisibility() == View.INVISIBLE) {
                                    // Показываем индикатор отправки
                                    $this$4.sendProgress.setVisibility(View.VISIBLE);

                                    // Включаем статус процесса
                                    $this$4.isSending = true;

                                    // Получаем текст
                                    $this$4.messageText = $this$4.messageInput.getText().toString();

                                    // проверяем наличие хештегов в нашем сообщении и проставляем нужный тег если находим их
                                    if ($this$4.messageId != null) {
                                        // Считаем количество символов #
                                        $this$4.hashtagCount = $this$4.messageText.length() - $this$4.messageText.replaceAll("#", "").length();
                                        // The hashtag requests and the message request go out only
                                        // when messageId is set. hashtagCount is the number of '#'
                                        // characters; for "a #b #c" it is 7 - 5 = 2. Each
                                        // newline-separated line that contains '#' is checked
                                        // against every entry of hashtags.
                                        final String[] split = $this$4.messageText.split("\\n");
                                        int i = 0;
                                        while (i < split.length) {
                                            if (split[i].contains("#")) {
                                                final String[] array = split;
                                                final int n = i;
                                                // A fresh table is made for each line, with
                                                // hashtagCount rows of hashtag id, hashtag text and
                                                // pos_type. n2 counts the matches within this line
                                                // only.
                                                final String[][] array2 = new String[$this$4.hashtagCount][3];
                                                int j = 0;
                                                int n2 = 0;
                                                while (j < $this$4.hashtags.length) {
                                                    // A hashtag matches only as a whole tag (not followed
                                                    // by a letter, digit or "_"), so each '#' matches at most one.
                                                    if (Pattern.compile(Pattern.quote($this$4.hashtags[j][1]) + "(?![\\p{L}\\p{N}_])").matcher(array[n]).find()) {
                                                        // pos_type is "40" if the line has either of the
                                                        // first two characters, "30" for the next two, and
                                                        // empty otherwise. The first pair wins when a line
                                                        // has both pairs.
                                                        if (array[n].contains("\ud83d\ude94") || array[n].contains("\ud83d\udc6e")) {
                                                            array2[n2][0] = $this$4.hashtags[j][0];
                                                            array2[n2][1] = $this$4.hashtags[j][1];
                                                            array2[n2][2] = "40";
                                                        } else if (array[n].contains("\ud83d\udcf8") || array[n].contains("\ud83c\udfa5")) {
                                                            array2[n2][0] = $this$4.hashtags[j][0];
                                                            array2[n2][1] = $this$4.hashtags[j][1];
                                                            array2[n2][2] = "30";
                                                        } else {
                                                            array2[n2][0] = $this$4.hashtags[j][0];
                                                            array2[n2][1] = $this$4.hashtags[j][1];
                                                            array2[n2][2] = "";
                                                        }
                                                        // An empty pos_type, id or text means no request for
                                                        // that match.
                                                        if (!array2[n2][0].equals("") && !array2[n2][1].equals("") && !array2[n2][2].equals("")) {
                                                            final okhttp3.OkHttpClient client2 = new okhttp3.OkHttpClient();
                                                            final String p2 = $this$4.groupId;
                                                            final String r = $this$4.messageId;
                                                            final String s = array2[n2][0];
                                                            final String line9 = array2[n2][2];
                                                            // Формируем запрос для сервера
                                                            final okhttp3.MultipartBody.Builder formBodyBuilder2 = new okhttp3.MultipartBody.Builder();
                                                            formBodyBuilder2.setType(okhttp3.MultipartBody.FORM).addFormDataPart("user_id", $this$4.getAppUserId()).addFormDataPart("group_id", p2).addFormDataPart("message_id", r).addFormDataPart("hashtag_id", s).addFormDataPart("pos_type", line9);
                                                            final okhttp3.MultipartBody body2 = formBodyBuilder2.build();
                                                            final okhttp3.Request.Builder url2 = new okhttp3.Request.Builder();
                                                            RequestSender.buildUrl(new StringBuilder(), $this$4.baseUrl, "groups/hashtags/use_hashtag.php", url2);
                                                            url2.method("POST", body2);
                                                            final okhttp3.Request request2 = url2.build();
                                                            // The response goes to NoOpCallback.
                                                            // Nothing here waits for it before the message
                                                            // request below.
                                                            client2.newCall(request2).enqueue(new NoOpCallback());
                                                        }
                                                        // n2 moves only on a match, so it always points at
                                                        // the next free row.
                                                        ++n2;
                                                    }
                                                    ++j;
                                                }
                                            }
                                            ++i;
                                        }

                                        final Group_Create_Message_Activity.MessageSendHolder $this$Listener$iv = $this$4.new MessageSendHolder();

                                        final okhttp3.MultipartBody.Builder formBodyBuilder3 = new okhttp3.MultipartBody.Builder();
                                        // theme_message and image_count go through String.valueOf;
                                        // an imageCount of 3 is sent as "3".
                                        formBodyBuilder3.setType(okhttp3.MultipartBody.FORM).addFormDataPart("user_id", $this$4.getAppUserId()).addFormDataPart("message_id", $this$4.messageId)
                                                .addFormDataPart("text_message", $this$4.messageText).addFormDataPart("theme_message", String.valueOf($this$4.messageTheme))
                                                .addFormDataPart("image_count", String.valueOf($this$4.imageCount))
                                                .addFormDataPart("video_status", $this$4.videoStatus);
                                        final okhttp3.MultipartBody body3 = formBodyBuilder3.build();
                                        final okhttp3.Request.Builder url3 = new okhttp3.Request.Builder();
                                        RequestSender.buildUrl(new StringBuilder(), $this$4.baseUrl, "groups/messages/create_message.php", url3);
                                        url3.method("POST", body3);
                                        final okhttp3.Request request3 = url3.build();
                                        DivPreloadValidator.createEntry($this$Listener$iv.client, $this$Listener$iv.client, request3)
                                                .enqueue(new MessageCreateCallback($this$Listener$iv));
                                    } else {
                                        // Without a reserved message id nothing can be sent: the send ends.
                                        Group_Create_Message_Activity.resetUi($this$4);
                                    }
                                } else {
                                    // Any upload view not INVISIBLE ends here, with isSending
                                    // still false.
                                    $this$4.showError($this$4.getResources().getString(R.string.group_message_analyze_show_error));
                                }
                            } else {
                                $this$4.showError($this$4.getResources().getString(R.string.group_message_analyze_show_error));
                            }
                        }
                    } else {
                        $this$4.showError($this$4.getResources().getString(R.string.message_empty_error));
                    }
                } else {
                    // Empty text shows message_empty_error; isSending and sendProgress are not
                    // changed.
                    $this$4.showError($this$4.getResources().getString(R.string.message_empty_error));
                }
                break;
        }
    }
}
