/*
 * Supplies the endpoint addresses for feedback posting, file upload and two media files. Each is
 * produced on every call by passing a fixed address through DomainProvider's getReplacedDomain, so
 * nothing is cached here.
 */
package feedback.upload;

import com.norlelor.report.sdk.core.upload.config.UrlConfig;
import com.norlelor.report.sdk.domain.DomainProvider;

/**
 * 管理反馈上传日志使用到的Url地址
 */
public class FeedbackUrls implements UrlConfig {

    /**
     * FeedbackSender posts the feedback form's key/value map to this address.
     */
    public static String getFeedbackUrl() {
        return DomainProvider.getInstance().getReplacedDomain("http://reports.example/feedbacks");
    }
    
    public static String getUploadFileUrl() {
        return DomainProvider.getInstance().getReplacedDomain("http://reports.example/feedback/uploadFile");
    }
    
    public static String getF4vUrl() {
        return DomainProvider.getInstance().getReplacedDomain("http://media.example/v.f4v");
    }
    
    public static String getTsUrl() {
        return DomainProvider.getInstance().getReplacedDomain("http://media.example/v.ts");
    }

}
