/* Part of the school web service stand-in: the endpoints of the StudentDashboard area. */
package com.selretro.stub;

class StudentDashboardEndpoints {

    static void register(SchoolServer server) {
    }
}
