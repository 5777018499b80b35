package app.api.model;

public class AddressMethodRequest extends BaseRequest2 {
    /**
     * active defaults to false and time stays null until assigned.
     */
    public static class TimeSlots {
        @m6.c_2("am_start")
        public String amStart;

        @m6.c_2("am_end")
        public String amEnd;

        @m6.c_2("pm_start")
        public String pmStart;

        @m6.c_2("pm_end")
        public String pmEnd;
    }

    @m6.c_2("addr_method")
    public String addrMethod;
    @m6.c_2("active")
    public boolean active;
    @m6.c_2("time")
    public TimeSlots time;
}
