/* Part of the school web service stand-in: the endpoints of the StaffDashboard area. */
package com.selretro.stub;

class StaffDashboardEndpoints {

    static void register(SchoolServer server) {
    }
}
