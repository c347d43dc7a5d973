// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): where the client gets credentials.
package com.alibaba.sdk.android.oss.fork.common.auth;

import com.alibaba.sdk.android.oss.fork.ClientException;

public interface OSSCredentialProvider {

    /** Called on a background thread before each request. */
    OSSFederationToken getFederationToken() throws ClientException;
}
