/*
 * Shows one staff member's profile in three swipeable tabs: personal, bank and social. init reads
 * the staff list passed in the intent extra "data", keeps the entries whose id equals the id saved
 * in shared preferences, and copies fields of the first kept entry into three value lists. Each
 * value list is filled in the same order as its header array of string resources, so header i
 * labels value i. setupViewPager hands each header and value pair to a fragment, registers the
 * fragment with a tab title, and attaches the adapter to the pager that the TabLayout is linked
 * to.
 */
package com.selretro.Activity.Staff;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selretro.R;
import com.selretro.fragments.Staff.StaffBankFragment;
import com.selretro.fragments.Staff.StaffPersonalFragment;
import com.selretro.fragments.Staff.StaffSocialFragment;
import com.selretro.models.StaffListModel;
import com.selretro.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class StaffProfileActivity extends AppCompatActivity {
    RecyclerView studentProfileFragment_listview;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ProfileViewPagerAdapter viewPagerAdapter;

    ArrayList<StaffListModel.Resultlist > myList = new ArrayList<>();
    ArrayList<String> personalValues = new ArrayList<>();
    ArrayList<String> bankValues = new ArrayList<>();
    ArrayList<String> socialValues = new ArrayList<>();
    ImageView back;
    ArrayList<StaffListModel.Resultlist> newlist=new ArrayList<>();
    /**
     * 23 label ids, matched one-for-one and in order by the 23 personalValues entries added in
     * init.
     */
    int personalHeaderArray[] = {R.string.employee_id, R.string.department, R.string.designation, R.string.qualification, R.string.work_exp,R.string.name, R.string.surname, R.string.father_name, R.string.mother_name,
            R.string.contact_no, R.string.emergency_contact_no, R.string.email,R.string.dob, R.string.marital_status, R.string.date_of_joining, R.string.date_of_leaving,
            R.string.local_address, R.string.permanent_address, R.string.note, R.string.image,R.string.password, R.string.gender, R.string.account_title};

    /**
     * 14 label ids, matched in order by the 14 socialValues entries.
     */
    int socialHeaderArray[] = {R.string.facebook, R.string.twitter, R.string.linkedin, R.string.instagram, R.string.resume,R.string.joining_letter, R.string.resignation_letter, R.string.other_document_name, R.string.other_document_file,
            R.string.user_id, R.string.is_active, R.string.verification_code,R.string.school_id, R.string.user_type};

    /**
     * 11 label ids, matched in order by the 11 bankValues entries; user_id also appears in the
     * social array, so the same value is shown on both tabs.
     */
    int bankHeaderArray[] = {R.string.bank_account_no, R.string.bank_name, R.string.ifsc_code, R.string.bank_branch,R.string.payscale, R.string.basic_salary,R.string.epf_no, R.string.contract_type, R.string.shift, R.string.user_id, R.string.location};
    @Override



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_profile);
        init();
    }

    private void init() {
        viewPager = findViewById(R.id.profileViewPager);
        viewPagerAdapter = new ProfileViewPagerAdapter(getSupportFragmentManager());

        tabLayout = (TabLayout) findViewById(R.id.profileTabLayout);
        // The TabLayout is linked while the pager has no adapter yet; it builds its tabs from the
        // page titles once setupViewPager calls setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Expects the extra "data" to hold an ArrayList of Resultlist; the cast and the loop below
        // depend on that.
        myList = (ArrayList<StaffListModel.Resultlist>) getIntent().getSerializableExtra("data");
        // The list adapter stores the tapped staff id under "studentId"; only that member is shown.
        for (StaffListModel.Resultlist staff : myList) if (staff.id.equals(Utility.getSharedPreferences(this, "studentId"))) newlist.add(staff);
        // From here myList holds only the matching entries. Every read of index 0 below needs at
        // least one match, and if several match, only the first is shown.
        myList = newlist;
        // The order of these adds must follow personalHeaderArray exactly; moving one line without
        // its header puts the value under the wrong label.
        personalValues.add(myList.get(0).employeeId);
        personalValues.add(myList.get(0).department);
        personalValues.add(myList.get(0).designation);
        personalValues.add(myList.get(0).qualification);
        personalValues.add(myList.get(0).workExp);
        personalValues.add(myList.get(0).name);
        personalValues.add(myList.get(0).surname);
        personalValues.add(myList.get(0).fatherName);
        personalValues.add(myList.get(0).motherName);
        personalValues.add(myList.get(0).contactNo);
        personalValues.add(myList.get(0).emergencyContactNo);
        personalValues.add(myList.get(0).email);
        personalValues.add(myList.get(0).dob);
        personalValues.add(myList.get(0).maritalStatus);
        personalValues.add(myList.get(0).dateOfJoining);
        personalValues.add(myList.get(0).dateOfLeaving);
        personalValues.add(myList.get(0).localAddress);
        personalValues.add(myList.get(0).permanentAddress);
        personalValues.add(myList.get(0).note);
        personalValues.add(myList.get(0).image);
        personalValues.add(myList.get(0).password);
        personalValues.add(myList.get(0).gender);
        personalValues.add(myList.get(0).accountTitle);

        // Follows bankHeaderArray order: account number first, location last.
        bankValues.add(myList.get(0).bankAccountNo);
        bankValues.add(myList.get(0).bankName);
        bankValues.add(myList.get(0).ifscCode);
        bankValues.add(myList.get(0).bankBranch);
        bankValues.add(myList.get(0).payscale);
        bankValues.add(myList.get(0).basicSalary);
        bankValues.add(myList.get(0).epfNo);
        bankValues.add(myList.get(0).contractType);
        bankValues.add(myList.get(0).shift);
        bankValues.add(myList.get(0).userId);
        bankValues.add(myList.get(0).location);

        // Follows socialHeaderArray order: the four social links, then the document fields, then
        // the account fields.
        socialValues.add(myList.get(0).facebook);
        socialValues.add(myList.get(0).twitter);
        socialValues.add(myList.get(0).linkedin);
        socialValues.add(myList.get(0).instagram);
        socialValues.add(myList.get(0).resume);
        socialValues.add(myList.get(0).joiningLetter);
        socialValues.add(myList.get(0).resignationLetter);
        socialValues.add(myList.get(0).otherDocumentName);
        socialValues.add(myList.get(0).otherDocumentFile);
        socialValues.add(myList.get(0).userId);
        socialValues.add(myList.get(0).isActive);
        socialValues.add(myList.get(0).verificationCode);
        socialValues.add(myList.get(0).schoolId);
        socialValues.add(myList.get(0).userType);

        studentProfileFragment_listview = findViewById(R.id.studentProfileFragment_listview);
        back=findViewById(R.id.back);


        setupViewPager(viewPager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {

        // Each tab gets the fragment returned by newInstance, built from its header ids and
        // values; the title added with it becomes the tab's label.
        viewPagerAdapter.addFragment(new StaffPersonalFragment().newInstance(personalHeaderArray,personalValues),getApplicationContext().getString(R.string.personalInfo));
        viewPagerAdapter.addFragment(new StaffBankFragment().newInstance(bankHeaderArray,bankValues),getApplicationContext().getString(R.string.bankdetail));
        viewPagerAdapter.addFragment(new StaffSocialFragment().newInstance(socialHeaderArray,socialValues),getApplicationContext().getString(R.string.social));

        // The adapter is attached only after all three fragments are added, so the pager's first
        // getCount already sees 3.
        viewPager.setAdapter(viewPagerAdapter);
    }
    /**
     * Fragments and titles live in two parallel lists. addFragment appends to both together, so
     * position i indexes the same tab in each, and getItem and getPageTitle both rely on that.
     */
    class ProfileViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ProfileViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager. FragmentPagerAdapter asks for it only
            // when the fragment manager holds no fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
