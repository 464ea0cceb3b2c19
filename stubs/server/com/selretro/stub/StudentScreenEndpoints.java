/* Part of the school web service stand-in: the endpoints of the StudentScreen area. */
package com.selretro.stub;

class StudentScreenEndpoints {

    static void register(SchoolServer server) {
    }
}
