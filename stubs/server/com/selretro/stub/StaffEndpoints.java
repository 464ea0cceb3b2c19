/* Part of the school web service stand-in: the endpoints of the Staff area. */
package com.selretro.stub;

class StaffEndpoints {

    static void register(SchoolServer server) {
    }
}
