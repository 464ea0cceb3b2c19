/*
 * Maps one JSON object about a student, and the records that come with it, onto plain public
 * fields that Gson fills by reflection. The top-level class holds a single student record plus
 * lists of fee, exam, document, category, sibling, class and section records, each typed by a
 * nested class declared below. Fee entries are nested one level deeper inside due-fee groups, and
 * exam results inside exam schedules. Gson pairs each field with the JSON key in its
 * @SerializedName, matched exactly and case-sensitively, and @Expose marks the field for Gson
 * instances built to skip unmarked fields. There are no methods and no shared state; any key
 * missing from the JSON leaves its field null, so callers must null-check lists and objects before
 * use.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one; field initializers run
 * before JSON values are written, and a key absent from the JSON keeps the initializer's value,
 * which is null for every field here.
 */
public class StudentDetailModel {

    /**
     * Read as text. A JSON string, number or boolean under this key is accepted, but a JSON object
     * or array makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("current_school")
    @Expose
    public String currentSchool;
    /**
     * A single nested object, not a list: a JSON array under the key "student" makes parsing fail,
     * and a missing key or JSON null leaves this field null.
     */
    @SerializedName("student")
    @Expose
    public Student student;
    /**
     * The explicit null matches the default, so an absent key or JSON null yields null while an
     * empty JSON array yields an empty list; callers must tell these apart before iterating.
     */
    @SerializedName("timeline_list")
    @Expose
    public List<TimelineList> timelineList = null;
    /**
     * Each element is a StudentDiscountFee, built independently of the due-fee list below; nothing
     * here links discounts to the fees they apply to.
     */
    @SerializedName("student_discount_fee")
    @Expose
    public List<StudentDiscountFee> studentDiscountFee = null;
    /**
     * Each due-fee entry carries its own nested list of Fee records, so reaching an individual fee
     * takes two levels of iteration, both of which may be null.
     */
    @SerializedName("student_due_fee")
    @Expose
    public List<StudentDueFee> studentDueFee = null;
    @SerializedName("student_doc_id")
    @Expose
    public String studentDocId;
    /**
     * This key is camelCase while most keys in this class are snake_case; Gson matches the exact
     * spelling, so a response sending "exam_schedule" instead would leave this field null without
     * any error.
     */
    @SerializedName("examSchedule")
    @Expose
    public List<ExamSchedule> examSchedule = null;
    @SerializedName("student_doc")
    @Expose
    public List<StudentDoc> studentDoc = null;
    @SerializedName("category_list")
    @Expose
    public List<CategoryList> categoryList = null;
    /**
     * Plain text at the top level; StudentDoc and TimelineList also declare a "title" key of their
     * own, which Gson reads independently at those levels.
     */
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * Element type is Object, so Gson picks a Java type per JSON value: objects become Map
     * instances, arrays become Lists, strings stay String, numbers become Double and booleans
     * Boolean. For example, [{"grade":"A"}] yields one Map whose "grade" entry is "A".
     */
    @SerializedName("gradeList")
    @Expose
    public List<Object> gradeList = null;
    /**
     * Each sibling is parsed into its own Sibling instance, a separate class from Student even
     * though many keys overlap.
     */
    @SerializedName("siblings")
    @Expose
    public List<Sibling> siblings = null;
    @SerializedName("session")
    @Expose
    public String session;
    /**
     * The key here is "stu_ID" with uppercase letters, while Student declares "stu_id"; Gson
     * matches case-sensitively, so these are two distinct keys read at different nesting levels.
     */
    @SerializedName("stu_ID")
    @Expose
    public String stuID;
    /**
     * Each section entry keeps its own class_id, so entries can be grouped by class by comparing
     * that string with ClassList.id.
     */
    @SerializedName("class_section")
    @Expose
    public List<ClassSection> classSection = null;
    /**
     * Holds short records with only id, names, image and section_id, a reduced shape compared with
     * the full Student record.
     */
    @SerializedName("studentlistbysection")
    @Expose
    public List<Studentlistbysection> studentlistbysection = null;
    /**
     * Named "classList" in camelCase in the JSON; the key must keep that exact spelling for this
     * list to fill.
     */
    @SerializedName("classList")
    @Expose
    public List<ClassList> classList = null;

    /**
     * Declared as a non-static inner class, so Java code creating one directly needs an enclosing
     * instance, as in model.new CategoryList(); the same holds for every nested class in this
     * file.
     */
    public class CategoryList {

        @SerializedName("school_id")
        @Expose
        public String schoolId;
        @SerializedName("category")
        @Expose
        public String category;
        /**
         * A flag kept as text rather than boolean: Gson's String reading turns JSON true into
         * "true" and JSON 1 into "1", so checks must compare against the exact text the server
         * sends.
         */
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
        @SerializedName("created_at")
        @Expose
        public String createdAt;

    }

    /**
     * Same bookkeeping keys as CategoryList, with the class label in place of the category label.
     */
    public class ClassList {

        @SerializedName("school_id")
        @Expose
        public String schoolId;
        @SerializedName("class")
        @Expose
        public String _class;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;

    }

    /**
     * Carries both section_id and id as separate keys; they are not interchangeable, and code must
     * pick the one whose values it expects.
     */
    public class ClassSection {

        @SerializedName("section_id")
        @Expose
        public String sectionId;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("section")
        @Expose
        public String section;
        @SerializedName("class_id")
        @Expose
        public String classId;
        @SerializedName("school_id")
        @Expose
        public String schoolId;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;

    }


    /**
     * Every mark and exam value is kept as text, so arithmetic or comparison needs parsing first.
     */
    public class ExamResult {

        @SerializedName("attendence")
        @Expose
        public String attendence;
        @SerializedName("exam_schedule_id")
        @Expose
        public String examScheduleId;
        /**
         * A field, not an accessor method, despite its name. As text, "9" sorts after "35", so
         * compare marks only after converting them with Integer.parseInt or Double.parseDouble.
         */
        @SerializedName("get_marks")
        @Expose
        public String getMarks;
        @SerializedName("exam_id")
        @Expose
        public String examId;
        @SerializedName("exam_type")
        @Expose
        public String examType;
        /**
         * Parsing may fail on blank or non-numeric text, so a pass check such as getMarks >=
         * passingMarks must guard against a NumberFormatException on either side.
         */
        @SerializedName("passing_marks")
        @Expose
        public String passingMarks;
        @SerializedName("full_marks")
        @Expose
        public String fullMarks;
        @SerializedName("exam_name")
        @Expose
        public String examName;

    }

    /**
     * Groups results under a single exam name; the name is repeated inside each ExamResult through
     * its own "exam_name" key.
     */
    public class ExamSchedule {

        @SerializedName("exam_name")
        @Expose
        public String examName;
        /**
         * May be null or empty for a schedule that has no results; either way the exam name above
         * is still filled.
         */
        @SerializedName("exam_result")
        @Expose
        public List<ExamResult> examResult = null;

    }

    /**
     * Parsed only from the "fees" array inside StudentDueFee; no top-level field holds Fee records
     * directly.
     */
    public class Fee {

        /**
         * Accepts only a string, number or boolean; a JSON object or array under "amount_detail"
         * makes Gson throw, failing the whole response parse.
         */
        @SerializedName("amount_detail")
        @Expose
        public String amountDetail;
        @SerializedName("school_id")
        @Expose
        public String schoolId;
        /**
         * An amount as text; a JSON number such as 1500 is stored as the string "1500", so summing
         * fees means parsing each value first.
         */
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("student_session_id")
        @Expose
        public String studentSessionId;
        @SerializedName("feetype_id")
        @Expose
        public String feetypeId;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("fee_session_group_id")
        @Expose
        public String feeSessionGroupId;
        /**
         * Kept as raw text with no date parsing, so ordering by due date requires converting with
         * a parser that matches the server's format.
         */
        @SerializedName("due_date")
        @Expose
        public String dueDate;
        @SerializedName("is_system")
        @Expose
        public String isSystem;
        /**
         * Text key that may be blank or absent; nothing here treats it as a flag, so callers
         * decide what an empty value means.
         */
        @SerializedName("student_fees_deposite_id")
        @Expose
        public String studentFeesDepositeId;
        @SerializedName("fee_groups_id")
        @Expose
        public String feeGroupsId;
        @SerializedName("fee_groups_feetype_id")
        @Expose
        public String feeGroupsFeetypeId;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("created_at")
        @Expose
        public String createdAt;

    }

    /**
     * Shares many keys with Student, but several types differ: pending_fee, discount_fee,
     * collected_fee, yearly_fee and the term fields are String here but Object in Student, while
     * app_key is Object here and String there.
     */
    public class Sibling {

        @SerializedName("school_id")
        @Expose
        public String schoolId;
        @SerializedName("parent_app_key")
        @Expose
        public String parentAppKey;
        @SerializedName("parent_id")
        @Expose
        public String parentId;
        @SerializedName("guardian_is")
        @Expose
        public String guardianIs;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("mother_pic")
        @Expose
        public String motherPic;
        @SerializedName("guardian_name")
        @Expose
        public String guardianName;
        @SerializedName("father_pic")
        @Expose
        public String fatherPic;
        @SerializedName("guardian_phone")
        @Expose
        public String guardianPhone;
        @SerializedName("guardian_occupation")
        @Expose
        public String guardianOccupation;
        @SerializedName("vehroute_id")
        @Expose
        public String vehrouteId;
        @SerializedName("father_name")
        @Expose
        public String fatherName;
        @SerializedName("guardian_email")
        @Expose
        public String guardianEmail;
        @SerializedName("section_id")
        @Expose
        public String sectionId;
        @SerializedName("mobileno")
        @Expose
        public String mobileno;
        @SerializedName("mother_phone")
        @Expose
        public String motherPhone;
        @SerializedName("guardian_address")
        @Expose
        public String guardianAddress;
        @SerializedName("mother_occupation")
        @Expose
        public String motherOccupation;
        @SerializedName("father_phone")
        @Expose
        public String fatherPhone;
        /**
         * Typed Object, so its Java class depends on the JSON: a quoted value stays a String,
         * while an unquoted number like 1234 becomes the Double 1234.0 and prints with a trailing
         * ".0".
         */
        @SerializedName("samagra_id")
        @Expose
        public Object samagraId;
        @SerializedName("session_id")
        @Expose
        public String sessionId;
        @SerializedName("route_id")
        @Expose
        public String routeId;
        /**
         * Typed Object like samagraId; callers reading it must test for String and Double, and for
         * null when the key is absent or JSON null.
         */
        @SerializedName("pincode")
        @Expose
        public Object pincode;
        @SerializedName("guardian_relation")
        @Expose
        public String guardianRelation;
        @SerializedName("class")
        @Expose
        public String _class;
        @SerializedName("guardian_pic")
        @Expose
        public String guardianPic;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("discount_fee")
        @Expose
        public String discountFee;
        @SerializedName("class_id")
        @Expose
        public String classId;
        @SerializedName("firstname")
        @Expose
        public String firstname;
        @SerializedName("admission_no")
        @Expose
        public String admissionNo;
        @SerializedName("adhar_no")
        @Expose
        public String adharNo;
        @SerializedName("admission_date")
        @Expose
        public String admissionDate;
        /**
         * Object here but String in Student under the same "app_key" key, so copying between the
         * two classes needs a conversion such as String.valueOf on a non-null value.
         */
        @SerializedName("app_key")
        @Expose
        public Object appKey;
        @SerializedName("application_number")
        @Expose
        public String applicationNumber;
        @SerializedName("bank_account_no")
        @Expose
        public String bankAccountNo;
        @SerializedName("bank_name")
        @Expose
        public String bankName;
        @SerializedName("blood_group")
        @Expose
        public String bloodGroup;
        @SerializedName("bus_pass")
        @Expose
        public String busPass;
        @SerializedName("cast")
        @Expose
        public String cast;
        @SerializedName("castCertificationNo")
        @Expose
        public String castCertificationNo;
        @SerializedName("category_id")
        @Expose
        public String categoryId;
        /**
         * Object-typed; a nested JSON object here arrives as a Map rather than a String, so
         * callers must check its type before treating it as a name.
         */
        @SerializedName("city")
        @Expose
        public Object city;
        @SerializedName("collageaddress")
        @Expose
        public String collageaddress;
        @SerializedName("collageregisterno")
        @Expose
        public String collageregisterno;
        /**
         * String here, whereas Student types the same key as Object; the same JSON value therefore
         * yields different Java types depending on which class reads it.
         */
        @SerializedName("collected_fee")
        @Expose
        public String collectedFee;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("current_address")
        @Expose
        public String currentAddress;
        @SerializedName("dateofadmission")
        @Expose
        public String dateofadmission;
        @SerializedName("disable_at")
        @Expose
        public String disableAt;
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("epass")
        @Expose
        public String epass;
        @SerializedName("father_occupation")
        @Expose
        public String fatherOccupation;
        @SerializedName("firstlanguage")
        @Expose
        public String firstlanguage;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("height")
        @Expose
        public String height;
        @SerializedName("hostel_room_id")
        @Expose
        public String hostelRoomId;
        @SerializedName("identification_mark")
        @Expose
        public String identificationMark;
        @SerializedName("ifsc_code")
        @Expose
        public String ifscCode;
        @SerializedName("incomeCertificate")
        @Expose
        public String incomeCertificate;
        @SerializedName("lastname")
        @Expose
        public String lastname;
        @SerializedName("measurement_date")
        @Expose
        public String measurementDate;
        @SerializedName("minority")
        @Expose
        public String minority;
        @SerializedName("mother_name")
        @Expose
        public String motherName;
        @SerializedName("mtf")
        @Expose
        public String mtf;
        @SerializedName("note")
        @Expose
        public String note;
        @SerializedName("ontc")
        @Expose
        public String ontc;
        /**
         * Kept as text; a JSON number here is stored as its literal text, so 250.50 becomes the
         * string "250.50".
         */
        @SerializedName("pending_fee")
        @Expose
        public String pendingFee;
        @SerializedName("permanent_address")
        @Expose
        public String permanentAddress;
        @SerializedName("physically_challenged")
        @Expose
        public String physicallyChallenged;
        @SerializedName("previous_school")
        @Expose
        public String previousSchool;
        @SerializedName("reasonforleaving")
        @Expose
        public String reasonforleaving;
        @SerializedName("releavingdate")
        @Expose
        public String releavingdate;
        @SerializedName("religion")
        @Expose
        public String religion;
        @SerializedName("rmtf")
        @Expose
        public String rmtf;
        @SerializedName("roll_no")
        @Expose
        public String rollNo;
        @SerializedName("rte")
        @Expose
        public String rte;
        @SerializedName("rtf")
        @Expose
        public String rtf;
        @SerializedName("school_house_id")
        @Expose
        public String schoolHouseId;
        /**
         * Object-typed like the other loosely typed fields, so a JSON boolean arrives as a
         * Boolean, a number as a Double and a string as a String.
         */
        @SerializedName("seat_allocated")
        @Expose
        public Object seatAllocated;
        @SerializedName("secondlanguage")
        @Expose
        public String secondlanguage;
        @SerializedName("section")
        @Expose
        public String section;
        @SerializedName("state")
        @Expose
        public Object state;
        @SerializedName("studentenrollementid")
        @Expose
        public String studentenrollementid;
        @SerializedName("subcast")
        @Expose
        public String subcast;
        @SerializedName("tccollagename")
        @Expose
        public String tccollagename;
        @SerializedName("tcissuedate")
        @Expose
        public String tcissuedate;
        @SerializedName("tcnumber")
        @Expose
        public String tcnumber;
        /**
         * The three term fields are plain text here, unlike Student where they are Object.
         */
        @SerializedName("term_one")
        @Expose
        public String termOne;
        @SerializedName("term_three")
        @Expose
        public String termThree;
        @SerializedName("term_two")
        @Expose
        public String termTwo;
        @SerializedName("unq_adm_no")
        @Expose
        public String unqAdmNo;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
        @SerializedName("weight")
        @Expose
        public String weight;
        @SerializedName("yearly_fee")
        @Expose
        public String yearlyFee;
    }

    /**
     * Parsed only from the top-level "student_discount_fee" array.
     */
    public class StudentDiscountFee {

        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("session_id")
        @Expose
        public String sessionId;
        /**
         * Object-typed, so a JSON null or absent key leaves null and any other value arrives as
         * String, Double, Boolean, Map or List.
         */
        @SerializedName("student_fees_discount_description")
        @Expose
        public Object studentFeesDiscountDescription;
        @SerializedName("student_session_id")
        @Expose
        public String studentSessionId;
        @SerializedName("fees_discount_id")
        @Expose
        public String feesDiscountId;
        /**
         * Object-typed; reading it as text needs a null check and a type check rather than a
         * direct cast to String.
         */
        @SerializedName("payment_id")
        @Expose
        public Object paymentId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("description")
        @Expose
        public String description;

    }

    /**
     * Parsed from "student_doc"; the separate top-level "student_doc_id" string is not linked to
     * these entries by any code in this file.
     */
    public class StudentDoc {

        @SerializedName("student_id")
        @Expose
        public String studentId;
        @SerializedName("doc")
        @Expose
        public String doc;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("title")
        @Expose
        public String title;

    }

    public class Student {

        /**
         * For example, the JSON key "7th_state_name" fills _7thStateName; renaming the field is
         * harmless as long as the annotation keeps the original key.
         */
        @SerializedName("7th_state_name")
        @Expose
        public String _7thStateName;
        @SerializedName("category_id")
        @Expose
        public String categoryId;
        @SerializedName("7th_mandal_name")
        @Expose
        public String _7thMandalName;
        @SerializedName("identification_mark")
        @Expose
        public String identificationMark;
        @SerializedName("7th_total_marks")
        @Expose
        public String _7thTotalMarks;
        @SerializedName("blood_group")
        @Expose
        public String bloodGroup;
        @SerializedName("7th_marks_scored")
        @Expose
        public String _7thMarksScored;
        @SerializedName("7th_marks_percentage")
        @Expose
        public String _7thMarksPercentage;
        @SerializedName("8th_district_name")
        @Expose
        public String _8thDistrictName;
        /**
         * Object-typed, so a JSON number such as 1200 arrives as the Double 1200.0 and a quoted
         * "1200" as a String; numeric use needs an instanceof check on both before converting.
         */
        @SerializedName("pending_fee")
        @Expose
        public Object pendingFee;
        /**
         * Object-typed, so nested JSON arrives as a Map or List of Gson's default element types,
         * and plain text arrives as a String.
         */
        @SerializedName("12th_educationDetails")
        @Expose
        public Object _12thEducationDetails;
        @SerializedName("7th_educationDetails")
        @Expose
        public Object _7thEducationDetails;
        @SerializedName("tccollagename")
        @Expose
        public String tccollagename;
        @SerializedName("9th_total_marks")
        @Expose
        public String _9thTotalMarks;
        /**
         * Lowercase "stu_id", distinct from the top-level "stu_ID" key; both may be present and
         * need not hold the same value.
         */
        @SerializedName("stu_id")
        @Expose
        public String stuId;
        @SerializedName("measurement_date")
        @Expose
        public String measurementDate;
        @SerializedName("guardian_name")
        @Expose
        public String guardianName;
        @SerializedName("transport_fees")
        @Expose
        public String transportFees;
        @SerializedName("weight")
        @Expose
        public String weight;
        @SerializedName("10th_sscboardname")
        @Expose
        public String _10thSscboardname;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
        @SerializedName("6th_school_name")
        @Expose
        public String _6thSchoolName;
        @SerializedName("releavingdate")
        @Expose
        public String releavingdate;
        /**
         * Keys with a leading word rather than a digit need no underscore prefix; the field name
         * only drops the underscores between words.
         */
        @SerializedName("intermediate_2nd_district_name")
        @Expose
        public String intermediate2ndDistrictName;
        @SerializedName("10th_state_name")
        @Expose
        public String _10thStateName;
        @SerializedName("11th_educationDetails")
        @Expose
        public Object _11thEducationDetails;
        @SerializedName("6th_marks_scored")
        @Expose
        public String _6thMarksScored;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("guardian_relation")
        @Expose
        public String guardianRelation;
        @SerializedName("parent_app_key")
        @Expose
        public String parentAppKey;
        @SerializedName("parent_id")
        @Expose
        public String parentId;
        @SerializedName("9th_marks_percentage")
        @Expose
        public String _9thMarksPercentage;
        @SerializedName("9th_mandal_name")
        @Expose
        public String _9thMandalName;
        @SerializedName("9th_marks_scored")
        @Expose
        public String _9thMarksScored;
        @SerializedName("tcnumber")
        @Expose
        public String tcnumber;
        /**
         * Object-typed here, while Sibling types the same key as String.
         */
        @SerializedName("term_two")
        @Expose
        public Object termTwo;
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("epass")
        @Expose
        public String epass;
        @SerializedName("admission_date")
        @Expose
        public String admissionDate;
        @SerializedName("8th_marks_scored")
        @Expose
        public String _8thMarksScored;
        @SerializedName("ifsc_code")
        @Expose
        public String ifscCode;
        @SerializedName("mother_pic")
        @Expose
        public String motherPic;
        @SerializedName("10th_marks_passtype")
        @Expose
        public String _10thMarksPasstype;
        @SerializedName("intermediate_intermediateboard")
        @Expose
        public String intermediateIntermediateboard;
        @SerializedName("section_id")
        @Expose
        public String sectionId;
        @SerializedName("10th_marks_percentage")
        @Expose
        public String _10thMarksPercentage;
        @SerializedName("dateofadmission")
        @Expose
        public String dateofadmission;
        @SerializedName("ontc")
        @Expose
        public String ontc;
        @SerializedName("state")
        @Expose
        public Object state;
        @SerializedName("mother_name")
        @Expose
        public String motherName;
        @SerializedName("7th_academic_year")
        @Expose
        public String _7thAcademicYear;
        @SerializedName("guardian_email")
        @Expose
        public String guardianEmail;
        @SerializedName("father_occupation")
        @Expose
        public String fatherOccupation;
        @SerializedName("mobileno")
        @Expose
        public String mobileno;
        @SerializedName("mother_phone")
        @Expose
        public String motherPhone;
        @SerializedName("guardian_address")
        @Expose
        public String guardianAddress;
        @SerializedName("vehroute_id")
        @Expose
        public String vehrouteId;
        @SerializedName("note")
        @Expose
        public String note;
        @SerializedName("bank_name")
        @Expose
        public String bankName;
        @SerializedName("9th_school_name")
        @Expose
        public String _9thSchoolName;
        @SerializedName("guardian_occupation")
        @Expose
        public String guardianOccupation;
        @SerializedName("secondlanguage")
        @Expose
        public String secondlanguage;
        @SerializedName("class")
        @Expose
        public String _class;
        @SerializedName("intermediate_marks_passtype")
        @Expose
        public String intermediateMarksPasstype;
        @SerializedName("9th_district_name")
        @Expose
        public String _9thDistrictName;
        /**
         * Unlike the other grades' educationDetails fields, this one is typed String, so a JSON
         * object or array under this key makes parsing fail instead of yielding a Map.
         */
        @SerializedName("6th_educationDetails")
        @Expose
        public String _6thEducationDetails;
        @SerializedName("father_pic")
        @Expose
        public String fatherPic;
        @SerializedName("intermediate_2nd_marks_percentage")
        @Expose
        public String intermediate2ndMarksPercentage;
        @SerializedName("intermediate_academic_year")
        @Expose
        public String intermediateAcademicYear;
        @SerializedName("rtf")
        @Expose
        public String rtf;
        @SerializedName("height")
        @Expose
        public String height;
        @SerializedName("guardian_is")
        @Expose
        public String guardianIs;
        @SerializedName("admission_no")
        @Expose
        public String admissionNo;
        @SerializedName("collageaddress")
        @Expose
        public String collageaddress;
        @SerializedName("bus_pass")
        @Expose
        public String busPass;
        @SerializedName("samagra_id")
        @Expose
        public Object samagraId;
        @SerializedName("reasonforleaving")
        @Expose
        public String reasonforleaving;
        @SerializedName("10th_sscht")
        @Expose
        public String _10thSscht;
        @SerializedName("intermediate_collage_name")
        @Expose
        public String intermediateCollageName;
        @SerializedName("route_id")
        @Expose
        public String routeId;
        @SerializedName("pincode")
        @Expose
        public Object pincode;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("permanent_address")
        @Expose
        public String permanentAddress;
        @SerializedName("6th_mandal_name")
        @Expose
        public String _6thMandalName;
        @SerializedName("10th_total_marks")
        @Expose
        public String _10thTotalMarks;
        /**
         * Object-typed, and distinct from "fees_discount" below, which is a separate key held as
         * text.
         */
        @SerializedName("discount_fee")
        @Expose
        public Object discountFee;
        /**
         * A different JSON key from "discount_fee", so the two fields are filled independently and
         * either may be null.
         */
        @SerializedName("fees_discount")
        @Expose
        public String feesDiscount;
        @SerializedName("8th_total_marks")
        @Expose
        public String _8thTotalMarks;
        @SerializedName("mtf")
        @Expose
        public String mtf;
        @SerializedName("10th_school_name")
        @Expose
        public String _10thSchoolName;
        @SerializedName("intermediate_2nd_total_marks")
        @Expose
        public String intermediate2ndTotalMarks;
        @SerializedName("6th_marks_percentage")
        @Expose
        public String _6thMarksPercentage;
        @SerializedName("mother_occupation")
        @Expose
        public String motherOccupation;
        @SerializedName("intermediate_2nd_intermediateboard")
        @Expose
        public String intermediate2ndIntermediateboard;
        @SerializedName("collected_fee")
        @Expose
        public Object collectedFee;
        @SerializedName("7th_school_name")
        @Expose
        public String _7thSchoolName;
        @SerializedName("father_phone")
        @Expose
        public String fatherPhone;
        @SerializedName("cast")
        @Expose
        public String cast;
        @SerializedName("intermediate_marks_percentage")
        @Expose
        public String intermediateMarksPercentage;
        @SerializedName("9th_educationDetails")
        @Expose
        public Object _9thEducationDetails;
        @SerializedName("room_no")
        @Expose
        public String roomNo;
        @SerializedName("8th_mandal_name")
        @Expose
        public String _8thMandalName;
        @SerializedName("6th_district_name")
        @Expose
        public String _6thDistrictName;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("8th_educationDetails")
        @Expose
        public Object _8thEducationDetails;
        @SerializedName("7th_district_name")
        @Expose
        public String _7thDistrictName;
        @SerializedName("intermediate_2nd_marks_scored")
        @Expose
        public String intermediate2ndMarksScored;
        @SerializedName("intermediate_2nd_marks_passtype")
        @Expose
        public String intermediate2ndMarksPasstype;
        @SerializedName("intermediate_2nd_state_name")
        @Expose
        public String intermediate2ndStateName;
        @SerializedName("8th_marks_percentage")
        @Expose
        public String _8thMarksPercentage;
        @SerializedName("intermediate_2nd_mandal_name")
        @Expose
        public String intermediate2ndMandalName;
        /**
         * Filled only from the exact key "tbId" in camelCase.
         */
        @SerializedName("tbId")
        @Expose
        public String tbId;
        @SerializedName("bank_account_no")
        @Expose
        public String bankAccountNo;
        @SerializedName("term_three")
        @Expose
        public Object termThree;
        @SerializedName("minority")
        @Expose
        public String minority;
        @SerializedName("lastname")
        @Expose
        public String lastname;
        @SerializedName("room_type")
        @Expose
        public String roomType;
        @SerializedName("9th_academic_year")
        @Expose
        public String _9thAcademicYear;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("vehicle_id")
        @Expose
        public String vehicleId;
        @SerializedName("9th_state_name")
        @Expose
        public String _9thStateName;
        @SerializedName("6th_total_marks")
        @Expose
        public String _6thTotalMarks;
        @SerializedName("hostel_id")
        @Expose
        public String hostelId;
        @SerializedName("10th_academic_year")
        @Expose
        public String _10thAcademicYear;
        /**
         * String here; a JSON number under "app_key" is stored as its literal text, while a JSON
         * object would make parsing fail.
         */
        @SerializedName("app_key")
        @Expose
        public String appKey;
        @SerializedName("vehicle_no")
        @Expose
        public String vehicleNo;
        @SerializedName("father_name")
        @Expose
        public String fatherName;
        @SerializedName("current_address")
        @Expose
        public String currentAddress;
        @SerializedName("hostel_name")
        @Expose
        public String hostelName;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("8th_academic_year")
        @Expose
        public String _8thAcademicYear;
        @SerializedName("castCertificationNo")
        @Expose
        public String castCertificationNo;
        @SerializedName("hostel_room_id")
        @Expose
        public String hostelRoomId;
        @SerializedName("driver_contact")
        @Expose
        public String driverContact;
        @SerializedName("intermediate_total_marks")
        @Expose
        public String intermediateTotalMarks;
        @SerializedName("intermediate_2nd_collage_name")
        @Expose
        public String intermediate2ndCollageName;
        @SerializedName("adhar_no")
        @Expose
        public String adharNo;
        @SerializedName("8th_school_name")
        @Expose
        public String _8thSchoolName;
        @SerializedName("term_one")
        @Expose
        public Object termOne;
        @SerializedName("collageregisterno")
        @Expose
        public String collageregisterno;
        @SerializedName("rmtf")
        @Expose
        public String rmtf;
        @SerializedName("guardian_phone")
        @Expose
        public String guardianPhone;
        @SerializedName("intermediate_mandal_name")
        @Expose
        public String intermediateMandalName;
        @SerializedName("intermediate_state_name")
        @Expose
        public String intermediateStateName;
        @SerializedName("intermediate_district_name")
        @Expose
        public String intermediateDistrictName;
        /**
         * Object-typed fee values such as this and paid_amount need the same String-or-Double
         * handling before any arithmetic.
         */
        @SerializedName("yearly_fee")
        @Expose
        public Object yearlyFee;
        @SerializedName("paid_amount")
        @Expose
        public Object paidAmount;
        @SerializedName("room_type_id")
        @Expose
        public String roomTypeId;
        @SerializedName("tcissuedate")
        @Expose
        public String tcissuedate;
        @SerializedName("route_title")
        @Expose
        public String routeTitle;
        @SerializedName("rte")
        @Expose
        public String rte;
        @SerializedName("city")
        @Expose
        public Object city;
        @SerializedName("incomeCertificate")
        @Expose
        public String incomeCertificate;
        @SerializedName("physically_challenged")
        @Expose
        public String physicallyChallenged;
        @SerializedName("10th_educationDetails")
        @Expose
        public Object _10thEducationDetails;
        @SerializedName("firstname")
        @Expose
        public String firstname;
        @SerializedName("10th_district_name")
        @Expose
        public String _10thDistrictName;
        @SerializedName("10th_mandal_name")
        @Expose
        public String _10thMandalName;
        @SerializedName("10th_marks_scored")
        @Expose
        public String _10thMarksScored;
        @SerializedName("6th_academic_year")
        @Expose
        public String _6thAcademicYear;
        @SerializedName("6th_state_name")
        @Expose
        public String _6thStateName;
        @SerializedName("8th_state_name")
        @Expose
        public String _8thStateName;
        @SerializedName("application_number")
        @Expose
        public String applicationNumber;
        @SerializedName("class_id")
        @Expose
        public String classId;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("driver_name")
        @Expose
        public String driverName;
        @SerializedName("firstlanguage")
        @Expose
        public String firstlanguage;
        @SerializedName("guardian_pic")
        @Expose
        public String guardianPic;
        /**
         * Object-typed, so a house name sent as a JSON string arrives as a String and JSON null
         * leaves null.
         */
        @SerializedName("house_name")
        @Expose
        public Object houseName;
        @SerializedName("intermediate_2nd_academic_year")
        @Expose
        public String intermediate2ndAcademicYear;
        @SerializedName("intermediate_2nd_intermediatehtno")
        @Expose
        public String intermediate2ndIntermediatehtno;
        @SerializedName("intermediate_intermediatehtno")
        @Expose
        public String intermediateIntermediatehtno;
        @SerializedName("intermediate_marks_scored")
        @Expose
        public String intermediateMarksScored;
        @SerializedName("previous_school")
        @Expose
        public String previousSchool;
        @SerializedName("religion")
        @Expose
        public String religion;
        @SerializedName("roll_no")
        @Expose
        public String rollNo;
        @SerializedName("school_house_id")
        @Expose
        public String schoolHouseId;
        @SerializedName("seat_allocated")
        @Expose
        public Object seatAllocated;
        @SerializedName("section")
        @Expose
        public String section;
        /**
         * The same key name also appears in Fee, StudentDiscountFee and StudentDueFee; nothing in
         * this file links those records to the student, so callers must compare the string values
         * themselves.
         */
        @SerializedName("student_session_id")
        @Expose
        public String studentSessionId;
        @SerializedName("studentenrollementid")
        @Expose
        public String studentenrollementid;
        @SerializedName("unq_adm_no")
        @Expose
        public String unqAdmNo;

    }

    /**
     * Parsed from the top-level "studentlistbysection" array and carries only identity and display
     * keys, not the full Student record.
     */
    public class Studentlistbysection {

        @SerializedName("section_id")
        @Expose
        public String sectionId;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("lastname")
        @Expose
        public String lastname;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("firstname")
        @Expose
        public String firstname;

    }

    /**
     * Holds both "timeline_date" and "date" as separate text keys; neither is parsed into a date
     * here.
     */
    public class TimelineList {

        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("document")
        @Expose
        public String document;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("student_id")
        @Expose
        public String studentId;
        @SerializedName("timeline_date")
        @Expose
        public String timelineDate;
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("title")
        @Expose
        public String title;

    }

    /**
     * Parsed from the top-level "student_due_fee" array; each entry wraps a list of Fee records.
     */
    public class StudentDueFee {

        @SerializedName("student_session_id")
        @Expose
        public String studentSessionId;
        @SerializedName("school_id")
        @Expose
        public String schoolId;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        /**
         * Nested list under each due-fee entry; an absent or null "fees" key leaves this null
         * while the entry's other fields still fill.
         */
        @SerializedName("fees")
        @Expose
        public List<Fee> fees = null;
        @SerializedName("fee_session_group_id")
        @Expose
        public String feeSessionGroupId;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("is_system")
        @Expose
        public String isSystem;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * Group-level amount as text, separate from each Fee's own "amount"; no total is computed
         * or checked against the nested fees here.
         */
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("created_at")
        @Expose
        public String createdAt;

    }

}
