package com.norveto.pennavmap.entity.systemsettings;

import com.norveto.pennavmap.entity.systemsettings.data.SystemSettingsModel;

/**
 * The system settings of the campus; InitializationServices.checkSystemSettings reads them.
 */
public class SystemSettingsRepositoryImpl {

    public interface GetSystemSettingsCallBack {
        void onSuccess(SystemSettingsModel systemSettingsModel);

        void onFailed();
    }
}
