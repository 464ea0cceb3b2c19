/* Part of the school web service stand-in: the endpoints of the Attendance area. */
package com.selretro.stub;

class AttendanceEndpoints {

    static void register(SchoolServer server) {
    }
}
