/*
 * Three user roles, with an instance method mapping a role to an int and another mapping an int
 * back to a role.
 */
package app.common;

public enum UserRole {
    CUSTOMER, PANEL, MANAGER;

    public int getInt() {
        switch (this) {
            case MANAGER:
                return 1;
            default:
                return 1;
        }
    }

    public UserRole setInt(int i) {
        switch (i) {
            case 0:
                return MANAGER;
            case 1:
                return MANAGER;
            default:
                return MANAGER;
        }
    }
}
