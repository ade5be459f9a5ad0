// Stand-in for the Hyphenate IM SDK's group: an in-memory record made by EMGroupManager.
package com.hyphenate.chat;

import java.util.List;

public class EMGroup {

    final String groupId;
    final String groupName;
    final String owner;
    final List<String> members;

    EMGroup(String groupId, String groupName, String owner, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.members = members;
    }

    public String getGroupId() {
        return groupId;
    }
}
