// Stand-in for the Wintone OCR engine (kernal.idcard.android): the settings of one recognition.
package kernal.idcard.android;

public class RecogParameterMessage {

    public int nTypeLoadImageToMemory;
    public int nMainID;
    public int[] nSubID;
    public boolean GetSubID;
    public boolean GetVersionInfo;
    public boolean isCut;
    public boolean isSaveCut;
    public String logo;
    public String userdata;
    public String sn;
    public String authfile;
    public String devcode;
    public String lpFileName;
    public int triggertype;
    public int nProcessType;
    public int nSetType;
}
