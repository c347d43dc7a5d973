// Stand-in for material-dialogs 0.9's DialogAction (its appcompat-v7 dependencies are not served): which button
// was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
