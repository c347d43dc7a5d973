// Stand-in for the Wintone OCR engine (kernal.idcard.android): the bound service that recognises documents in
// images. The licensed native engine is not present, so its licence cannot be checked: every recognition
// fails at the authorisation stage and returns no fields.
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RecogService extends Service {

    /** Document type to recognise. */
    public static int nMainID;
    /** True when recognising from an image file rather than the camera. */
    public static boolean isRecogByPath;

    @Override
    public IBinder onBind(Intent intent) {
        return new recogBinder();
    }

    public class recogBinder extends Binder {

        public ResultMessage getRecogResult(RecogParameterMessage parameter) {
            ResultMessage result = new ResultMessage();
            result.ReturnAuthority = -1;
            return result;
        }
    }
}
