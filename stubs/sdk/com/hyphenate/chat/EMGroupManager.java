// Stand-in for the Hyphenate IM SDK's group manager: groups are made and kept in memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    public static class EMGroupOptions {
        // Largest number of members, the owner included.
        public int maxUsers = 200;
    }

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long nextId = 1;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    // The groups already live in memory, so there is nothing to load.
    public void loadAllGroups() {
    }

    // The owner is the logged-in user; the invitation reason goes nowhere, as no server is
    // reached. The group id is a fresh number.
    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers,
            String reason, EMGroupOptions option) throws HyphenateException {
        String owner = client.requireUser();
        List<String> members = new ArrayList<>();
        members.add(owner);
        for (String member : allMembers == null ? new String[0] : allMembers) {
            if (!EMClient.isEmpty(member) && !members.contains(member)) {
                members.add(member);
            }
        }
        if (option != null && members.size() > option.maxUsers) {
            throw new HyphenateException("too many members: " + members.size() + " > " + option.maxUsers);
        }
        EMGroup group = new EMGroup(String.valueOf(nextId++), groupName, owner, members);
        groups.put(group.groupId, group);
        return group;
    }

    // The members of a group (the owner first), or none for an unknown group.
    synchronized List<String> members(String groupId) {
        EMGroup group = groups.get(groupId);
        return group == null ? new ArrayList<>() : new ArrayList<>(group.members);
    }
}
