/*
 * Plain data holder the game fills for DwSuperPlatform.reportGameData, which copies server id,
 * role name and level when they are not null; toString prints all five fields.
 */
package com.duowan.supersdk.entity;

/**
 * Role data the game reports: what happened (mAct), on which server, to which role, and the level.
 */
public class SdkGameDataInfo {
    public enum GameDataAct {
        ENTRY_SERVER,
        CREATE_ROLE,
        ROLE_UPDATE,
        CREATEROLE_SCENE,
        GAMEFIRST_SCENE
    }

    public GameDataAct mAct;
    public String mServerId;
    public String mRoleId;
    public String mRoleName;
    /**
     * Level as text, copied to JAppData.level unchanged.
     */
    public String mLevel;

    @Override
    public String toString() {
        return "SdkGameDataInfo{act=" + mAct + ", serverId=" + mServerId + ", roleId=" + mRoleId
                + ", roleName=" + mRoleName + ", level=" + mLevel + "}";
    }
}
