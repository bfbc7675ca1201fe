// Stands in for the Play Install Referrer library's AIDL service interface (used by
// ItemMenuListener's install-referrer role, which nothing in the app calls). Signatures only.
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;
import android.os.RemoteException;

public interface IGetInstallReferrerService {
    Bundle c(Bundle bundle) throws RemoteException;
}
