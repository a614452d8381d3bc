package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr;

import com.norlelor.video.lib.share.project.Project;

/** Which operator (Opr) build this is. */
public class OprConfig {
    /** The Hunan cable DVB live build (an Opr build of that customer). */
    public static boolean isHncDvbLive() {
        return Project.getInstance().getBuild().isOprProject() && "hnc_dvb_live".equals(Project.getInstance().getBuild().getCustomerName());
    }

    /** An Opr build of a Hunan customer (its customer name starts with "hn"). */
    public static boolean isHunan() {
        String customer = Project.getInstance().getBuild().getCustomerName();
        return Project.getInstance().getBuild().isOprProject() && customer != null && customer.startsWith("hn");
    }

    /** The Sichuan cable (SCCN) fusion build, an Opr build of that customer. */
    public static boolean isSccnFusion() {
        return Project.getInstance().getBuild().isOprProject() && "sccn_fusion".equals(Project.getInstance().getBuild().getCustomerName());
    }
}
