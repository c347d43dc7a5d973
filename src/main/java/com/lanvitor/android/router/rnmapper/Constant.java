package com.lanvitor.android.router.rnmapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the RN route tables.
 */
final class Constant {

    /**
     * Parameter types a bundle's nativeRouter table may declare.
     */
    static final List<String> LIST_RN_SUPPORT_TYPE = Collections.unmodifiableList(
            Arrays.asList("number", "string", "array", "object", "boolean"));

    private Constant() {
    }
}
