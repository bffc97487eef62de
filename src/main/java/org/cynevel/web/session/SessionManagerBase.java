/*
 * Static helpers that keep per-user state in the current Shiro subject's session under fixed
 * string keys. Locale, time zone and site ID fall back to the thread's CommonContext when the
 * session holds none. Almost every getter goes through getAttribute, which never creates a session
 * and turns any failure into null. Setters go through setAttribute, which does nothing when no
 * session exists. setUser also pushes the user's time zone into the context and the session, and
 * getUserDate formats dates with the resolved locale and zone. Permission lookups build a
 * PassportVo from a SysUser and call the passport service obtained through DubboTool.
 */
package org.cynevel.web.session;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.lang.DateTool;
import org.cynevel.web.locale.DateQuickPicker;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.iservice.passport.IPassportService;
import org.cynevel.iservice.security.privilege.ISysUserService;
import org.cynevel.model.ip.IpBean;
import org.cynevel.model.passport.vo.PassportVo;
import org.cynevel.model.security.privilege.po.SysUser;

public class SessionManagerBase {
	private static final Log LOG = LogFactory.getLog(SessionManagerBase.class);

	public static IpBean getIpDb() {
		return (IpBean) getAttribute("S_IP_DB");
	}

	public static void setIpDb(IpBean ipdb) {
		setAttribute("S_IP_DB", ipdb);
	}

	public static String getClientBrowser() {
		return (String) getAttribute("S_CLIENT_BROWSER");
	}

	public static void setClientBrowser(String clientBrowser) {
		setAttribute("S_CLIENT_BROWSER", clientBrowser);
	}

	public static String getClientOs() {
		return (String) getAttribute("S_CLIENT_OS");
	}

	public static void setClientOs(String clientOs) {
		setAttribute("S_CLIENT_OS", clientOs);
	}

	public static Date getLoginTime() {
		return (Date) getAttribute("S_LOGIN_TIME");
	}

	public static void setLoginTime(Date loginTime) {
		setAttribute("S_LOGIN_TIME", loginTime);
	}

	/**
	 * 格式: land_country_stateprov_city_isp
	 */
	public static String getIpDictCode() {
		String strCode = "";
		IpBean ipBean = SessionManagerBase.getIpDb();

		if (ipBean == null) {
			return strCode;
		}
		// Null parts become empty text, so all five underscore-separated slots are always present;
		// a record with only land "X" and country "Y" gives "X_Y___".
		return MessageFormat.format("{0}_{1}_{2}_{3}_{4}", ipBean.getLand() == null ? "" : ipBean.getLand(),
				ipBean.getCountry() == null ? "" : ipBean.getCountry(),
				ipBean.getStateprov() == null ? "" : ipBean.getStateprov(),
				ipBean.getCity() == null ? "" : ipBean.getCity(),
				ipBean.getIspName() == null ? "" : ipBean.getIspName());
	}

	public static String getEntrance() {
		return (String) getAttribute("S_ENTRANCE");
	}

	/**
	 * Needs an existing session: getSession(false) returns null when there is none, and the call
	 * then fails instead of returning null.
	 */
	public static String getId() {
		return (String) getSession(false).getId();
	}

	/**
	 * Swallows every exception, so callers cannot tell a missing session or security manager from
	 * an absent attribute.
	 */
	public static Object getAttribute(Object key) {
		try {
			return getAttribute(key, false);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * With create set to true this starts a session if none exists. Any exception from Shiro, such
	 * as no bound SecurityManager, becomes null.
	 */
	public static Object getAttribute(Object key, boolean create) {
		try {
			Session session = getSession(create);
			return session == null ? null : session.getAttribute(key);
		} catch (Exception ex) {
			return null;
		}
	}

	public static void setAttribute(Object key, Object value) {
		// A write without an existing session is silently dropped; no session is created here.
		Session session = getSession(false);
		if (session != null) {
			session.setAttribute(key, value);
			// Touching refreshes the last-access time that drives session expiry, so the session
			// is kept alive without a touch on every write.
			if (DateTool.secondsBetween(new Date(), session.getLastAccessTime()) > 10 * 60) {// 超过10分钟才touch一次
				session.touch();
			}
		}
	}

	/**
	 * Like getId, this needs an existing session.
	 */
	protected static Object removeAttribute(Object key) {
		return getSession(false).removeAttribute(key);
	}

	public static SysUser getUser() {
		return (SysUser) getAttribute("S_USER");
	}

	/**
	 * Passing null stores null under the user key and leaves the cached time zone as it was.
	 */
	public static void setUser(SysUser sysUser) {
		setAttribute("S_USER", sysUser);
		if (sysUser != null) {
			String timezoneStr = sysUser.getDefaultTimezone();
			try {
				// An unknown zone ID yields GMT rather than an error. A null ID throws, and the
				// failure is only logged, so the previous zone stays in place.
				TimeZone timeZone = TimeZone.getTimeZone(timezoneStr);
				CommonContext.get().setTimeZone(timeZone);
				setAttribute("S_TIME_ZONE_SESSION_ATTRIBUTE_NAME", timeZone);
			} catch (Exception e) {
				LOG.error("站点:{0},用户:{1}缺少默认时区设置", sysUser.getSiteId(), sysUser.getId());
			}
		}
	}

	/**
	 * Read from its own key, which setUser does not fill.
	 */
	public static Integer getUserId() {
		return (Integer) getAttribute("S_USER_ID");
	}

	public static String getUserName() {
		SysUser sysUser = (SysUser) getAttribute("S_USER");
		return sysUser != null ? sysUser.getUsername() : null;
	}

	public static Locale getSiteLocale() {
		return CommonContext.get().getSiteLocale();
	}

	/**
	 * 获取Locale，未获取到返回站点默认设置
	 */
	public static Locale getLocale() {
		// Tries the session, then the context locale, then the site locale. Unlike getTimeZone,
		// the result is not written back to the session.
		Locale sessionLocale = (Locale) getAttribute("S_LOCALE_SESSION_ATTRIBUTE_NAME", false);
		if (sessionLocale != null) {
			return sessionLocale;
		}

		if (CommonContext.get() == null) {
			return null;
		}

		sessionLocale = CommonContext.get().getLocale();
		if (sessionLocale == null) {
			sessionLocale = CommonContext.get().getSiteLocale();
		}

		return sessionLocale;
	}

	public static void setLocale(Locale locale) {
		setAttribute("S_LOCALE_SESSION_ATTRIBUTE_NAME", locale);
	}

	/**
	 * 获取时区，未获取到返回站点默认设置
	 */
	public static TimeZone getTimeZone() {
		TimeZone sessionTz = (TimeZone) getAttribute("S_TIME_ZONE_SESSION_ATTRIBUTE_NAME", false);
		if (sessionTz != null) {
			return sessionTz;
		}

		if (CommonContext.get() == null) {
			return null;
		}

		// Context zone first, then the site's default zone.
		sessionTz = CommonContext.get().getTimeZone();
		if (sessionTz == null) {
			sessionTz = CommonContext.get().getSiteTimeZone();
		}
		// Caches the resolved zone so later calls stop at the session lookup. Without a session or
		// a security manager, nothing is kept.
		if (isShrio()) {
			setAttribute("S_TIME_ZONE_SESSION_ATTRIBUTE_NAME", sessionTz);
		}
		return sessionTz;
	}

	public static void setTimeZone(TimeZone timeZone) {
		setAttribute("S_TIME_ZONE_SESSION_ATTRIBUTE_NAME", timeZone);
	}

	public static Integer getSiteUserId() {
		return (Integer) getAttribute("S_SITE_USER_ID");
	}

	public static Integer getSiteParentId() {
		return (Integer) getAttribute("S_SITE_PARENT_ID");
	}

	/**
	 * Falls back to the context's site ID when the session holds none, and to null without a context.
	 */
	public static Integer getSiteId() {
		// The stored value must be an Integer, or the cast fails.
		Object siteId = getAttribute("S_SITE_ID");
		if (siteId == null) {
			return CommonContext.get() == null ? null : CommonContext.get().getSiteId();
		}
		return (Integer) siteId;
	}

	public static String getSiteIdString() {
		Object siteId = getAttribute("S_SITE_ID");
		if (siteId == null) {
			// A context without a site ID gives the text "null" here rather than null.
			return CommonContext.get() == null ? null : String.valueOf(CommonContext.get().getSiteId());
		}
		return String.valueOf(siteId);
	}

	public static Session getSession(boolean create) {
		Session session = null;
		// SecurityUtils.getSubject throws when no SecurityManager is bound; getAttribute catches
		// that, while direct callers do not.
		Subject subject = SecurityUtils.getSubject();
		if (subject != null) {
			session = subject.getSession(create);
		}
		return session;
	}

	/**
	 * 获取当前用户时区日期，格式为DAY_SECOND
	 */
	public static String getUserDate() {
		return getUserDate(new Date(), CommonContext.getDateFormat().getDAY_SECOND());
	}

	/**
	 * 获取当前用户时区日期，按指定格式
	 */
	public static String getUserDate(String dateFormat) {
		return getUserDate(new Date(), dateFormat);
	}

	/**
	 * 获取指定日期的用户时区日期，格式为DAY_SECOND
	 */
	public static String getUserDate(Date date) {
		return getUserDate(date, CommonContext.getDateFormat().getDAY_SECOND());
	}

	public static String getUserDate(Date date, String dateFormat) {
		// Both the locale and the zone come from the fallbacks above and may be null when there is
		// neither a session value nor a context.
		return DateTool.formatDate(date, SessionManagerBase.getLocale(), SessionManagerBase.getTimeZone(), dateFormat);
	}

	/**
	 * 获取日期选项
	 */
	public static DateQuickPicker getDate() {
		return DateQuickPicker.getInstance();
	}

	/**
	 * 得到切换的站点.
	 */
	public static Integer getSwitchSiteId() {
		return (Integer) getAttribute("S_SWITCH_SITE_ID");
	}

	/**
	 * 设置切换的站点id.
	 */
	public static void setSwitchSiteId(Integer switchSiteId) {
		if (switchSiteId == null) {
			LOG.error("切换站点失败,输入值为空!");
		}

		// A null ID is still stored after logging, which clears any earlier switched site.
		setAttribute("S_SWITCH_SITE_ID", switchSiteId);
	}

	/**
	 * 设置当前用户拥有的站点
	 */
	public static void setUserOwnSites(List<Integer> ids) {
		setAttribute("S_USER_OWN_SITES", ids);
	}

	public static List<Integer> getUserOwnSites() {
		return (List<Integer>) getAttribute("S_USER_OWN_SITES");
	}

	public static Date lastUserUpdateTime() {
		return (Date) getAttribute("S_USER_UPDATE_TIME");
	}

	public static void lastUserUpdateTime(Date lastUpdateUserInfoTime) {
		setAttribute("S_USER_UPDATE_TIME", lastUpdateUserInfoTime);
	}

	/**
	 * 获取当前踢下线信息
	 */
	public static KickOutMessage getKickOut() {
		return (KickOutMessage) getAttribute("S_KICK_OUT");
	}

	/**
	 * 是否为站点超级管理员
	 */
	public static boolean isCurrentSiteMaster() {
		SysUser user = SessionManagerBase.getUser();
		// Returns false when no user is stored.
		return user == null ? false : "2".equals(user.getUserType());
	}

	public static Map getPrivilegeStatus() {
		return (Map) getAttribute("S_PRIVILEGE_STATUS");
	}

	public static void setPrivilegeStatus(Map privilegeStatus) {
		setAttribute("S_PRIVILEGE_STATUS", privilegeStatus);
	}

	public static void clearPrivilegeStatus() {
		// Stores null under the key instead of removing it.
		setAttribute("S_PRIVILEGE_STATUS", null);
	}

	public static boolean isShrio() {
		try {
			// Throws when no SecurityManager is bound. A true result says only that one is
			// reachable, not that a session exists.
			SecurityUtils.getSecurityManager();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void setToken(String token) {
		setAttribute("S_SESSION_TOKEN", token);
	}

	/**
	 * Replaces the subject's session with a fresh one that carries the same attributes, so the
	 * session ID changes and the state is kept. Attributes are copied out before stop(), because a
	 * stopped session can no longer be read. The subject must not be null.
	 */
	public static Session newSession(Subject subject) {
		Session session = subject.getSession(false);
		Map<Object, Object> attributes = new HashMap<>();
		if (session != null) {
			for (Object key : session.getAttributeKeys()) {
				attributes.put(key, session.getAttribute(key));
			}
			session.stop();
		}
		session = subject.getSession(true);
		for (Object key : attributes.keySet()) {
			session.setAttribute(key, attributes.get(key));
		}
		return session;
	}

	/**
	 * 获取权限信息
	 *
	 * @param sysUser 用户信息
	 */
	public static Map<String, Pair<String, Boolean>> fetchUrlPermission(SysUser sysUser) {
		// sysUser must not be null. The same four search fields as findPermissions are set, but
		// the result maps permissions instead of listing them.
		PassportVo vo = new PassportVo();
		vo.getSearch().setSubsysCode(sysUser.getSubsysCode());
		vo.getSearch().setSiteId(sysUser.getSiteId());
		vo.getSearch().setUsername(sysUser.getUsername());
		vo.getSearch().setUserType(sysUser.getUserType());
		return SessionManagerBase.getPassportService().findPermissionMapping(vo);
	}

	/**
	 * 获取权限资源
	 *
	 * @param sysUser 用户信息
	 */
	public static Set<String> findPermissions(SysUser sysUser) {
		PassportVo passportVo = new PassportVo();
		passportVo.getSearch().setUsername(sysUser.getUsername());
		passportVo.getSearch().setUserType(sysUser.getUserType());
		passportVo.getSearch().setSiteId(sysUser.getSiteId());
		passportVo.getSearch().setSubsysCode(sysUser.getSubsysCode());
		return SessionManagerBase.getPassportService().findPermissions(passportVo);
	}

	public static IPassportService getPassportService() {
		// The service is looked up on each call; nothing is cached here.
		return DubboTool.getService(IPassportService.class);
	}

	public static ISysUserService getSysUserService() {
		return DubboTool.getService(ISysUserService.class);
	}

}
