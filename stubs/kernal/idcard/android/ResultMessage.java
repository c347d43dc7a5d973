// Stand-in for the Wintone OCR engine (kernal.idcard.android): the outcome of one recognition. Each Return* code is
// 0 when its stage passed (ReturnRecogIDCard is positive on success).
package kernal.idcard.android;

public class ResultMessage {

    public int ReturnAuthority;
    public int ReturnInitIDCard;
    public int ReturnLoadImageToMemory;
    public int ReturnRecogIDCard;
    public String[] GetFieldName;
    public String[] GetRecogResult;
}
