package com.torvibex.app.wawaschool.pojo;

/**
 * One role of the user: its name, the state of the application for it (0 applying, 1 passed,
 * 2 refused) and the school it was applied at.
 */
public class RoleInfo {
    private String Role;
    private int State;
    private String ApplyName;

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getApplyName() {
        return ApplyName;
    }

    public void setApplyName(String applyName) {
        ApplyName = applyName;
    }
}
