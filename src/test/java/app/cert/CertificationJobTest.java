package app.cert;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cert.detail.CurrCertDetailFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Json;
import standin.StandInServer;

import static com.garrinix.spc.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the program's start: a certification opens from the learning list or a link, and the learner registers for it. */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobTest {

    private StandInServer server;
    private SPCActivity main;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    static Object json(String text) {
        return Json.parse(text.replace('\'', '"'));
    }

    /** The stand-in server with one certification assigned to alex, listed in his learning. */
    private void serve() throws Exception {
        server = ProgramStart.startStandIn();
        server.data().put("dashboards", json("[{'userId':'emplo000000000001001','totalLearnings':1,'totalGoals':0,"
                + "'summary':{'planTabs':['java.util.ArrayList',[{'categoryKey':'learning','summary':['java.util.ArrayList',["
                + "{'key':'300','count':1,'displayName':'In progress'}]]}]]},"
                + "'learnings':['java.util.ArrayList',[]],'goals':['java.util.ArrayList',[]]}]"));
        server.data().put("enrollments", json("[{'assigneeId':'emplo000000000001001','itemType':'CERTIFICATION','itemName':'Forklift licence',"
                + "'itemId':'crtfy000000000000101','todoDefinitionId':'crtfy000000000000101','overdue':false,'additionalInfo':{'current_status':'PENDINGACTION'}}]"));
        server.data().put("certifications", json("[{'id':'crtfy000000000000101','title':'Forklift licence','type':'CERTIFICATION',"
                + "'actions':['CERT_CURRICULUM_REGISTERPATH'],'paths':[{'id':'lpath1','name':'Standard path','defaultPath':true,"
                + "'modules':[{'id':'modul1','name':'Theory','interventions':[{'id':'intrv1','elementId':'cours1','name':'Forklift theory'}]}]}],"
                + "'learners':{'emplo000000000001001':{'name':'Alex Sample','intStatus':400,'status':'Assigned','percent':0,"
                + "'assignedOn':1760000000000,'assignedBy':'Mia Manager'}}}]"));
    }

    /** Signs in and opens the served certification's detail from the learning list. */
    /** Register on the certification's detail, once it takes taps: the registration form. */
    private app.certificate.registration.RegistrationFragment openRegistrationForm(CurrCertDetailFragment detail) {
        View register = detail.getView().findViewById(R.id.buttonRegister);
        assertTrue(waitFor(() -> register.getVisibility() == View.VISIBLE && register.hasOnClickListeners()));
        register.performClick();
        return ProgramStart.shown(main, app.certificate.registration.RegistrationFragment.class);
    }

    private CurrCertDetailFragment openCertification() throws Exception {
        main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();

        assertTrue(waitFor(() -> main.findViewById(R.id.learning_label_layout) != null
                && main.findViewById(R.id.learning_label_layout).hasOnClickListeners()));
        main.findViewById(R.id.learning_label_layout).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.learningListRecycler) != null
                && ((RecyclerView) main.findViewById(R.id.learningListRecycler)).getChildCount() > 0));
        ((RecyclerView) main.findViewById(R.id.learningListRecycler)).getChildAt(0).performClick();

        return ProgramStart.shown(main, CurrCertDetailFragment.class);
    }

    @Test
    public void certificationOfTheLearningListOpensItsDetail() throws Exception {
        serve();
        CurrCertDetailFragment detail = openCertification();
        assertTrue(waitFor(() -> ProgramStart.texts(detail.getView()).contains("Theory")));
        assertTrue(ProgramStart.texts(detail.getView()).contains("Forklift licence"));
        assertTrue(waitFor(() -> detail.getView().findViewById(R.id.buttonRegister).getVisibility() == View.VISIBLE));
        // its name heads the detail, above the modules, and who assigned it says so
        int[] name = new int[2], modules = new int[2];
        detail.getView().findViewById(R.id.textViewCurrClassName).getLocationInWindow(name);
        detail.getView().findViewById(R.id.recycleViewModule).getLocationInWindow(modules);
        assertTrue(name[1] < modules[1]);
        android.widget.TextView assigner = detail.getView().findViewById(R.id.textViewCurrAssignedBy);
        assertEquals("Mia Manager", assigner.getText().toString());
        assertTrue(ProgramStart.texts((View) assigner.getParent()).contains(main.getString(R.string.res_assignedByNoColon)));
    }

    /** A certification nobody assigned (no requirers): "assigned by" reads not applicable, "assigned to" is hidden. */
    @Test
    @SuppressWarnings("unchecked")
    public void certificationNobodyAssignedShowsNoAssigner() throws Exception {
        serve();
        Map<String, Object> learners = (Map<String, Object>) StandInServer.findBy(server.list("certifications"), "id", "crtfy000000000000101").get("learners");
        ((Map<String, Object>) learners.get("emplo000000000001001")).remove("assignedBy");
        CurrCertDetailFragment detail = openCertification();
        assertTrue(waitFor(() -> ProgramStart.texts(detail.getView()).contains("Not applicable")));
        assertEquals(View.GONE, detail.getView().findViewById(R.id.textViewCurrAssignedTo).getVisibility());
    }

    /** The learner registers for the certification's path; the server holds the registration and the congratulations show. */
    @Test
    @SuppressWarnings("unchecked")
    public void learnerRegistersForTheCertification() throws Exception {
        serve();
        server.data().put("offerings", json("[{'id':'class1','courseId':'cours1','offeringNumber':'00301','deliveryType':'Instructor-Led','status':'Open'}]"));
        CurrCertDetailFragment detail = openCertification();
        app.certificate.registration.RegistrationFragment form = openRegistrationForm(detail);
        RecyclerView modules = form.getView().findViewById(R.id.recycleViewModule);
        assertTrue(waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() == 1));
        // The module's course offers the class the server suggests for it.
        String recommended = main.getString(R.string.recommended_class);
        assertTrue(waitFor(() -> ProgramStart.texts(courseRow(modules)).contains(recommended)));
        // the course's class buttons read their words
        assertEquals(main.getString(R.string.select_class), ((android.widget.TextView) courseRow(modules).findViewById(R.id.buttonSelectClass)).getText().toString());
        // The module's courses are listed under its name.
        View module = ProgramStart.row(modules, 0);
        RecyclerView courses = module.findViewById(R.id.recycleView);
        assertTrue(courses.getLayoutManager() != null);
        int[] name = new int[2], list = new int[2];
        module.findViewById(R.id.textViewModule).getLocationOnScreen(name);
        courses.getLocationOnScreen(list);
        assertTrue(list[1] >= name[1] + module.findViewById(R.id.textViewModule).getHeight());
        View complete = form.getView().findViewById(R.id.buttonCompleteRegistration);
        complete.performClick();
        app.certificate.registration.CongratsFragment congrats = ProgramStart.shown(main, app.certificate.registration.CongratsFragment.class);
        Map<String, Object> learners = (Map<String, Object>) StandInServer.findBy(server.list("certifications"), "id", "crtfy000000000000101").get("learners");
        assertTrue(((Map<String, Object>) learners.get("emplo000000000001001")).get("regId") != null);

        // Continue goes back to the certification's detail
        congrats.getView().findViewById(R.id.btnCongratsContinue).performClick();
        assertTrue(waitFor(() -> detail.getView() != null && detail.getView().isShown()));
    }

    /**
     * A course with several classes offers Select class, which lists them under the course's
     * name; the class tapped comes back to the form as the selected one, and registering
     * registers the learner in it.
     */
    @Test
    public void selectClassHandsTheChosenClassBack() throws Exception {
        serve();
        server.data().put("offerings", json("[{'id':'class1','courseId':'cours1','offeringNumber':'00301','deliveryType':'Instructor-Led'},"
                + "{'id':'class2','courseId':'cours1','offeringNumber':'00302','deliveryType':'Web-Based'}]"));
        app.certificate.registration.RegistrationFragment form = openRegistrationForm(openCertification());
        RecyclerView modules = form.getView().findViewById(R.id.recycleViewModule);
        assertTrue(waitFor(() -> ProgramStart.texts(courseRow(modules)).contains("Forklift theory")));
        courseRow(modules).findViewById(R.id.buttonSelectClass).performClick();

        app.certificate.registration.ChangeSelectFragment select = ProgramStart.shown(main, app.certificate.registration.ChangeSelectFragment.class);
        RecyclerView classes = select.getView().findViewById(R.id.recycleViewSelectClass);
        assertTrue(waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2));
        assertEquals("Forklift theory", ((android.widget.TextView) select.getView().findViewById(R.id.titleSelectClass)).getText().toString());
        assertTrue(ProgramStart.texts(ProgramStart.row(classes, 1)).contains("00302"));
        ProgramStart.row(classes, 1).findViewById(R.id.buttonSelectClass).performClick();

        assertTrue(waitFor(() -> form.getView() != null && form.getView().isShown()));
        RecyclerView shown = form.getView().findViewById(R.id.recycleViewModule);
        String selected = main.getString(R.string.selected_class);
        assertTrue(waitFor(() -> ProgramStart.texts(courseRow(shown)).contains(selected)));
        assertTrue(waitFor(() -> ProgramStart.texts(shown).contains("00302")));
        form.getView().findViewById(R.id.buttonCompleteRegistration).performClick();
        ProgramStart.shown(main, app.certificate.registration.CongratsFragment.class);
        assertTrue(StandInServer.findBy(server.list("registrations"), "classId", "class2") != null);
    }

    /** A course card that showed a suggested class, bound again for a course without one, drops that class's details. */
    @Test
    public void courseCardBoundAgainForACourseWithoutAClassDropsTheClassDetails() throws Exception {
        serve();
        server.data().put("offerings", json("[{'id':'class1','courseId':'cours1','offeringNumber':'00301','deliveryType':'Instructor-Led','status':'Open'}]"));
        app.certificate.registration.RegistrationFragment form = openRegistrationForm(openCertification());
        RecyclerView modules = form.getView().findViewById(R.id.recycleViewModule);
        String recommended = main.getString(R.string.recommended_class);
        assertTrue(waitFor(() -> ProgramStart.texts(courseRow(modules)).contains(recommended)));
        RecyclerView courses = ProgramStart.row(modules, 0).findViewById(R.id.recycleView);
        app.certificate.registration.SelectLearningCertAdapter adapter = (app.certificate.registration.SelectLearningCertAdapter) courses.getAdapter();
        app.certificate.registration.SelectLearningCertAdapter.ItemViewHolder holder = adapter.createViewHolder(new android.widget.FrameLayout(main), 0);
        adapter.bindViewHolder(holder, 0);
        View card = holder.itemView;
        assertTrue(ProgramStart.texts(card).contains(recommended));
        com.garrinix.spc.model.AssignmentRecord course = new com.garrinix.spc.model.AssignmentRecord();
        course.setType("COURSE");
        course.setReference("Forklift safety");
        holder.bind(course, new app.certificate.registration.CertificateModuleAdapter.ClickHandler() {
            public void onItemOpened(com.garrinix.spc.model.AssignmentRecord record) { }
            public void onChangeClassClicked(com.garrinix.spc.model.AssignmentRecord record) { }
            public void onDetailsClicked(com.garrinix.spc.model.AssignmentRecord record) { }
            public void onItemRefreshed(com.garrinix.spc.model.AssignmentRecord record) { }
            public void onItemUpdated(com.garrinix.spc.model.AssignmentRecord record) { }
        }, null);
        assertTrue(ProgramStart.texts(card).contains("Forklift safety"));
        assertTrue(!ProgramStart.texts(card).contains(recommended));
    }

    /** A course card that showed a suggested class (no class buttons), bound again for a course without one, shows Select class again. */
    @Test
    @SuppressWarnings("unchecked")
    public void courseCardBoundAgainForACourseWithoutAClassShowsItsClassButtons() throws Exception {
        serve();
        server.data().put("offerings", json("[{'id':'class1','courseId':'cours1','offeringNumber':'00301','deliveryType':'Instructor-Led','status':'Open'}]"));
        Map<String, Object> path = (Map<String, Object>) ((java.util.List<Object>) StandInServer.findBy(server.list("certifications"), "id", "crtfy000000000000101").get("paths")).get(0);
        ((java.util.List<Object>) ((Map<String, Object>) ((java.util.List<Object>) path.get("modules")).get(0)).get("interventions"))
                .add(json("{'id':'intrv2','elementId':'cours2','name':'Forklift safety'}"));
        app.certificate.registration.RegistrationFragment form = openRegistrationForm(openCertification());
        RecyclerView modules = form.getView().findViewById(R.id.recycleViewModule);
        assertTrue(waitFor(() -> ProgramStart.texts(courseRow(modules)).contains(main.getString(R.string.recommended_class))));
        RecyclerView courses = ProgramStart.row(modules, 0).findViewById(R.id.recycleView);
        assertTrue(waitFor(() -> courses.getAdapter().getItemCount() == 2));
        app.certificate.registration.SelectLearningCertAdapter.ItemViewHolder holder = (app.certificate.registration.SelectLearningCertAdapter.ItemViewHolder) courses.getAdapter().createViewHolder(new android.widget.FrameLayout(main), 0);
        ((app.certificate.registration.SelectLearningCertAdapter) courses.getAdapter()).bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.buttonSelectClass).getVisibility());
        ((app.certificate.registration.SelectLearningCertAdapter) courses.getAdapter()).bindViewHolder(holder, 1);
        assertTrue(ProgramStart.texts(holder.itemView).contains("Forklift safety"));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.buttonSelectClass).getVisibility());
    }

    /** Choosing the second path puts its modules on the form in place of the first path's. */
    @Test
    @SuppressWarnings("unchecked")
    public void secondPathShowsItsOwnModules() throws Exception {
        serve();
        Map<String, Object> certification = StandInServer.findBy(server.list("certifications"), "id", "crtfy000000000000101");
        ((java.util.List<Object>) certification.get("paths")).add(json("{'id':'lpath2','name':'Fast path','defaultPath':false,"
                + "'modules':[{'id':'modul2','name':'Practice','interventions':[{'id':'intrv2','elementId':'cours2','name':'Forklift practice'}]}]}"));
        app.certificate.registration.RegistrationFragment form = openRegistrationForm(openCertification());
        RecyclerView modules = form.getView().findViewById(R.id.recycleViewModule);
        assertTrue(waitFor(() -> ProgramStart.texts(modules).contains("Theory")));
        android.widget.Spinner paths = form.getView().findViewById(R.id.spinnerPath);
        assertTrue(waitFor(() -> paths.getCount() == 2));
        paths.setSelection(1);
        assertTrue(waitFor(() -> ProgramStart.texts(modules).contains("Practice")));
        assertTrue(waitFor(() -> !ProgramStart.texts(modules).contains("Theory")));
    }

    /** A certification whose recertification path comes first: the detail shows the learner's own path, picked, and its modules. */
    @Test
    @SuppressWarnings("unchecked")
    public void detailShowsTheLearnersPathBehindARecertificationPath() throws Exception {
        serve();
        Map<String, Object> certification = StandInServer.findBy(server.list("certifications"), "id", "crtfy000000000000101");
        ((java.util.List<Object>) certification.get("paths")).add(0, json("{'id':'lpath0','name':'Renewal path','recertificationTrack':true,"
                + "'modules':[{'id':'modul0','name':'Refresher','interventions':[{'id':'intrv0','elementId':'cours0','name':'Forklift refresher'}]}]}"));
        ((Map<String, Object>) ((Map<String, Object>) certification.get("learners")).get("emplo000000000001001")).put("pathId", "lpath1");
        CurrCertDetailFragment detail = openCertification();
        android.widget.Spinner paths = detail.getView().findViewById(R.id.spinnerPath);
        assertTrue(waitFor(() -> "Standard path".equals(String.valueOf(paths.getSelectedItem())) && ProgramStart.texts(detail.getView()).contains("Theory")));
        assertTrue(!ProgramStart.texts(detail.getView()).contains("Refresher"));
    }

    /** The registration form offers the path's blended programs. */
    @Test
    public void registrationFormOffersThePathsPrograms() throws Exception {
        serve();
        server.data().put("programs", json("[{'id':'prgrm1','displayName':'Evening program','pathId':'lpath1'},{'id':'prgrm2','displayName':'Other','pathId':'lpath9'}]"));
        app.certificate.registration.RegistrationFragment form = openRegistrationForm(openCertification());
        assertTrue(waitFor(() -> programNames(form.getView()).contains("Evening program")));
        assertTrue(!programNames(form.getView()).contains("Other"));
    }

    /**
     * A registered learner is offered no registration again, and the detail shows how far the
     * learner is on the path: the course completed in a class of it reads successful.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void registeredLearnerSeesTheProgressOfThePath() throws Exception {
        serve();
        Map<String, Object> learners = (Map<String, Object>) StandInServer.findBy(server.list("certifications"), "id", "crtfy000000000000101").get("learners");
        Map<String, Object> alex = (Map<String, Object>) learners.get("emplo000000000001001");
        alex.put("regId", "regdw1");
        alex.put("pathId", "lpath1");
        alex.put("status", "In progress");
        alex.put("intStatus", 100);
        server.data().put("offerings", json("[{'id':'class1','courseId':'cours1','offeringNumber':'00301'}]"));
        server.data().put("registrations", json("[{'id':'regst1','classId':'class1','learnerId':'emplo000000000001001','completion':200}]"));
        CurrCertDetailFragment detail = openCertification();
        assertTrue(waitFor(() -> ProgramStart.texts(detail.getView()).contains("Successful")));
        assertTrue(detail.getView().findViewById(R.id.buttonRegister).getVisibility() != View.VISIBLE);
    }

    /** A link to a certification the server doesn't hold: the app's not-found message shows, not the server's reply. */
    @Test
    public void missingCertificationShowsTheNotFoundMessage() throws Exception {
        serve();
        CurrCertDetailFragment detail = openLink("crtfy000000000000999");
        String notFound = main.getString(R.string.res_404NotFound);
        assertTrue(waitFor(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog instanceof android.app.AlertDialog && dialog.isShowing()
                        && notFound.contentEquals(org.robolectric.Shadows.shadowOf((android.app.AlertDialog) dialog).getMessage())) return true;
            }
            return false;
        }));
        // the empty detail reads no recertification
        assertTrue(!ProgramStart.shownTexts(detail.getView()).contains(main.getString(R.string.res_certRecertReq)));
    }

    /** The first course row of the form's first module (the module row holds its courses' list). */
    private static View courseRow(RecyclerView modules) {
        View module = ProgramStart.row(modules, 0);
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.Collections.singletonList(module));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof RecyclerView && view != modules && ((RecyclerView) view).getAdapter() != null
                    && ((RecyclerView) view).getAdapter().getItemCount() > 0) return app.skill.SkillJobTest.bound((RecyclerView) view, 0);
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return module;
    }

    /** The entries of the spinners shown in the view (the form's one spinner lists the path's programs). */
    private static java.util.List<Object> programNames(View view) {
        java.util.List<Object> names = new java.util.ArrayList<>();
        if (view instanceof android.widget.Spinner && view.getVisibility() == View.VISIBLE && ((android.widget.Spinner) view).getAdapter() != null) {
            for (int i = 0; i < ((android.widget.Spinner) view).getAdapter().getCount(); i++) names.add(((android.widget.Spinner) view).getAdapter().getItem(i));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) names.addAll(programNames(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return names;
    }

    /**
     * Signs in through a link to the learning event of that id: the main screen opens the link's
     * detail 100 ms after it starts, so the looper's clock moves on while the detail is awaited.
     */
    private CurrCertDetailFragment openLink(String id) {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://localhost.localdomain/Saba/Web_spf/common/learningeventdetail/" + id));
        main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", link)).setup().get();
        ProgramStart.waitAsTimePasses(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CurrCertDetailFragment);
        return ProgramStart.shown(main, CurrCertDetailFragment.class);
    }

    /** A link to the certification, opened with the program, shows its detail after sign-in. */
    @Test
    public void linkOpensTheCertificationDetail() throws Exception {
        serve();
        CurrCertDetailFragment detail = openLink("crtfy000000000000101");
        assertTrue(waitFor(() -> ProgramStart.texts(detail.getView()).contains("Forklift licence")));
    }
}
