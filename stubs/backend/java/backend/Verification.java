package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/** Real-person (face) verification and job verification. */
final class Verification {

    Verification(BackendServer s, Store st) {
        s.route("/api/my/addFaceRecognition", true, r -> {
            String path = r.s("image_url");
            if (!Media.ownUpload(st, r.user, path) && !(path.equals(r.user.faceImg) && !path.isEmpty())) throw fail("请先上传本人照片");
            r.user.facePending = path;
            r.user.faceRecheck = false;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recognition_id", st.nextId());
            m.put("verify_token", st.randomHex(32));
            return m;
        });
        // called by the app once the real-person SDK reports a passed audit
        s.route("/api/my/getFRResult", true, r -> {
            if (r.user.facePending == null) throw fail("请先提交人脸照片");
            r.user.face = "1";
            r.user.faceImg = r.user.facePending;
            r.user.facePending = null;
            return ok("认证成功", null);
        });
        s.route("/api/my/getFaceRecognition", true, r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("info_face_recognition", r.user.faceRecheck ? "1" : "0");
            m.put("pto_path", r.user.faceImg);
            return m;
        });
        s.route("/api/my/jobImgSave", true, r -> {
            String imgs = r.s("imgs").replaceAll("^,+|,+$", "");
            if (imgs.isEmpty()) throw fail("请上传职业认证照片");
            for (String img : imgs.split(",")) if (!Media.ownUpload(st, r.user, img.trim())) throw fail("照片不存在，请重新上传");
            if (!r.s("job").isEmpty()) r.user.info.put("info_job", r.s("job"));
            r.user.jobImgs = imgs;
            r.user.jobStatus = "1";
            r.user.jobTime = Store.now();
            return ok("提交成功，请等待审核", null);
        });
        // the reviewers' desk (no app screen calls it): approves (2) or refuses (3) a job verification under review
        s.route("/api/review/jobImg", false, r -> {
            Store.User u = st.user(r.s("user_id"));
            if (!"1".equals(st.jobStatus(u)) || !r.s("status").matches("[23]")) throw fail("没有待审核的职业认证");
            u.jobStatus = r.s("status");
            return ok("审核完成", null);
        });
    }
}
